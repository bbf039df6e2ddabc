/*
 * Reads and writes the token, user email and last-opened time in a private preferences file, and
 * each setter commits at once through one shared editor.
 */
package com.dorbeno.app.utils

import android.content.Context
import android.content.SharedPreferences
import com.dorbeno.android.core.extensions.orZero

class SharedPrefs(context: Context) {

    companion object {
        const val NAME = "com.dorbeno.app"
        const val PREF_TOKEN = "token"
        const val PREF_USER_EMAIL = "user_email"
        const val PREF_APP_LAST_OPENED_AT = "app_last_opened_at"
    }

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    private val sharedPreferencesEditor: SharedPreferences.Editor = sharedPreferences.edit()

    var token: String?
        get() = sharedPreferences.getString(PREF_TOKEN, null)
        set(token) {
            sharedPreferencesEditor.putString(PREF_TOKEN, token).commit()
        }

    /**
     * A missing value reads as 0, so this getter never returns null even though its type allows
     * it.
     */
    var appLastOpenedAt: Long?
        get() = sharedPreferences.getLong(PREF_APP_LAST_OPENED_AT, 0)
        set(value) {
            sharedPreferencesEditor.putLong(PREF_APP_LAST_OPENED_AT, value.orZero()).commit()
        }

    var userEmail: String?
        get() = sharedPreferences.getString(PREF_USER_EMAIL, null)
        set(email) {
            sharedPreferencesEditor.putString(PREF_USER_EMAIL, email).commit()
        }

    /**
     * Each assignment commits on its own, so the keys are cleared in three separate writes, and
     * putString with null removes the string keys.
     */
    fun clearAll() {
        userEmail = null
        token = null
        appLastOpenedAt = null
    }
}
