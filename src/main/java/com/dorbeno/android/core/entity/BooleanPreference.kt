/*
 * Backs a Boolean delegated property with one SharedPreferences key: each read fetches the stored
 * value or the default, and each write stores it.
 */
package com.dorbeno.android.core.entity

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BooleanPreference(
    private val preferences: SharedPreferences,
    private val name: String,
    private val defaultValue: Boolean
) : ReadWriteProperty<Any, Boolean> {

    override public operator fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
        return preferences.getBoolean(name, defaultValue)
    }

    override public operator fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        // edit applies rather than commits, so the write is asynchronous.
        preferences.edit { putBoolean(name, value) }
    }
}
