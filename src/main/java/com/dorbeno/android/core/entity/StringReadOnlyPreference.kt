/*
 * Exposes a SharedPreferences string as a read-only delegated property and writes the default
 * value to storage on construction.
 */
package com.dorbeno.android.core.entity

import android.content.SharedPreferences
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class StringReadOnlyPreference(val preferences: SharedPreferences, val name: String, val defaultValue: String) :
        ReadOnlyProperty<Any, String> {

    init {
        setDefaultValue()
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): String {
        // A null read means the key is absent, so the default is stored again and returned.
        return preferences.getString(name, null) ?: setDefaultValue()
    }

    private fun setDefaultValue(): String {
        val editPrefs = preferences.edit()
        editPrefs.putString(name, defaultValue)
        editPrefs.apply()
        return defaultValue
    }
}
