/*
 * Declares settings: a read-only device UUID and three mutable Boolean flags.
 */
package com.dorbeno.android.core.entity

interface PreferenceStorage {

    val deviceUUID: String

    var onBoardingCompleted: Boolean

    var enablePushNotification: Boolean

    var enableNotificationVibration: Boolean

}
