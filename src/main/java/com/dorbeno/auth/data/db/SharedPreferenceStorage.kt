/*
 * Keeps app settings and a per-install device id in one private SharedPreferences file. Each flag
 * is read and written through a BooleanPreference delegate with its own key and default.
 */
package com.dorbeno.auth.data.db

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.dorbeno.android.core.entity.BooleanPreference
import com.dorbeno.android.core.entity.PreferenceStorage
import java.util.UUID

/**
 * [PreferenceStorage] over the app's SharedPreferences file [PREFS_NAME]. The device UUID is made
 * once per install and kept.
 */
class SharedPreferenceStorage(context: Context) : PreferenceStorage {

    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Read from prefs on first access. When it is absent, a random UUID is made and saved with
     * edit(), which applies asynchronously, so later calls and later launches get the same value.
     */
    override val deviceUUID: String by lazy {
        prefs.getString(PREF_DEVICE_UUID, null)
            ?: UUID.randomUUID().toString().also { prefs.edit { putString(PREF_DEVICE_UUID, it) } }
    }

    /**
     * Onboarding defaults to not done, while both notification flags default to on.
     */
    override var onBoardingCompleted by BooleanPreference(prefs, PREF_ONBOARDING, false)

    override var enablePushNotification by BooleanPreference(prefs, PREF_PUSH_NOTIFICATION, true)

    override var enableNotificationVibration by BooleanPreference(prefs, PREF_NOTIFICATION_VIBRATION, true)

    private companion object {
        const val PREFS_NAME = "preference_storage"
        const val PREF_DEVICE_UUID = "pref_device_uuid"
        const val PREF_ONBOARDING = "pref_onboarding"
        const val PREF_PUSH_NOTIFICATION = "pref_push_notification"
        const val PREF_NOTIFICATION_VIBRATION = "pref_notification_vibration"
    }
}
