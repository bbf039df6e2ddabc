// Stand-in for the android-auth-pack library (com.android.arch.auth.core), written from the callers in src/main/java.
package com.android.arch.auth.core.data.network

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Something that needs the current activity: [onCreate] hands it over and watches its lifecycle,
 * and the activity is let go of again when it is destroyed.
 */
abstract class OnActivityCreatedListener : LifecycleObserver {

    /** The activity given to [onCreate], null before that and after [onDestroy]. */
    protected var activity: ComponentActivity? = null

    /** Keeps [activity] and registers this listener with its lifecycle. */
    open fun onCreate(activity: ComponentActivity) {
        this.activity?.lifecycle?.removeObserver(this)
        this.activity = activity
        activity.lifecycle.addObserver(this)
    }

    /** Called when the activity is destroyed: unregisters and forgets it. */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
        activity?.lifecycle?.removeObserver(this)
        activity = null
    }

    /** Runs [block] on the current activity; null when there is none. */
    protected fun <T> withActivity(block: ComponentActivity.() -> T): T? = activity?.block()
}
