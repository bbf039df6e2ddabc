/*
 * Wraps Firebase Analytics in one singleton: initialize stores the instance obtained from the
 * application context, and log copies each key-value pair into an Event's Bundle before sending
 * that Bundle under the event name.
 */
package com.dorbeno.app.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.Pair

object Analytics {

    /**
     * Set only by initialize; calling log before it throws UninitializedPropertyAccessException
     * because the property is lateinit.
     */
    lateinit var mFirebase: FirebaseAnalytics

    /** Initialize with application context. */
    fun initialize(ctx: Context) {
        mFirebase = FirebaseAnalytics.getInstance(ctx.applicationContext)
    }

    /** Log an event. */
    fun log(eventName: String, vararg params: Pair<String, String>) {
        val event = Event(eventName)
        // A key repeated among the pairs overwrites its earlier value in the Bundle, so the last
        // one wins.
        params.forEach { event.with(it.first, it.second) }
        mFirebase.logEvent(eventName, event.bundle)
    }

    class Event(val eventName: String) {
        internal val bundle = Bundle()

        fun with(key: String, value: String): Event {
            bundle.putString(key, value); return this
        }

        fun with(key: String, value: Int): Event {
            bundle.putInt(key, value); return this
        }

        fun with(key: String, value: Float): Event {
            bundle.putFloat(key, value); return this
        }

        fun with(key: String, value: Boolean): Event {
            bundle.putBoolean(key, value); return this
        }
    }

}
