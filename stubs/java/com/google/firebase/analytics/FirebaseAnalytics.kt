// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics), written from the callers in src/main/java.
// There is no analytics backend: events are written to the Android log.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

/** Analytics events; each one logged is written to the log under the tag "FirebaseAnalytics". */
class FirebaseAnalytics private constructor() {

    /** Records the event [name] with its [params]. */
    fun logEvent(name: String, params: Bundle?) {
        val values = params?.keySet()?.sorted()?.joinToString { "$it=${params.get(it)}" }.orEmpty()
        // Any name is logged; Firebase drops events with invalid names.
        Log.i(TAG, "$name {$values}")
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"

        private val instance by lazy { FirebaseAnalytics() }

        /** The one instance of the app; [context] is not needed by this stand-in. */
        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
