/*
 * Runs a block on a fresh preferences editor, then saves it with apply().
 */
package com.dorbeno.android.core.extensions

import android.content.SharedPreferences

inline fun SharedPreferences.edit(action: SharedPreferences.Editor.() -> Unit) {
    edit().apply(action).apply()
}
