// Stand-in for the android-auth-pack library (com.android.arch.auth.core), written from the callers in src/main/java.
package com.android.arch.auth.core.data.entity

import com.dorbeno.app.ui.utils.SingleEvent

/**
 * Wraps a value sent through LiveData so that it is consumed once; the app's [SingleEvent] does
 * the work.
 */
open class Event<out T>(content: T) : SingleEvent<T>(content)
