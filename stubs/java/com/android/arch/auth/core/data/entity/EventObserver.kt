// Stand-in for the android-auth-pack library (com.android.arch.auth.core), written from the callers in src/main/java.
package com.android.arch.auth.core.data.entity

import androidx.lifecycle.Observer

/**
 * Observer of [Event]s that calls [onEventUnhandledContent] only for content not handled yet, so
 * a value is acted on once even when it is delivered again.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {

    override fun onChanged(t: Event<T>?) {
        t?.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
