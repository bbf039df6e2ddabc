// Stand-in for Fabric Crashlytics (com.crashlytics.android.Crashlytics), written from the callers in src/main/java.
// There is no crash-report backend: the custom keys are written to the Android log.
package com.crashlytics.android

import android.util.Log

/** Crash-report custom keys; each one set is written to the log under the tag "Crashlytics". */
object Crashlytics {

    private const val TAG = "Crashlytics"

    /** Sets the string key [key] to [value]. */
    @JvmStatic
    fun setString(key: String, value: String?) {
        Log.i(TAG, "$key = $value")
    }

    /** Sets the boolean key [key] to [value]. */
    @JvmStatic
    fun setBool(key: String, value: Boolean) {
        Log.i(TAG, "$key = $value")
    }
}
