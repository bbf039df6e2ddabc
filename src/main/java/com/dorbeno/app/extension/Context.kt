/*
 * Small Context helpers for unit conversion, resources, permissions and broadcasts. Two of them
 * accept a nullable receiver so callers can skip null checks.
 */
package com.dorbeno.app.extension

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

fun Context.dpToPx(valueInDp: Int): Int {
    val metrics: DisplayMetrics = resources.displayMetrics
    // The result is truncated, not rounded. For example, 3dp at density 1.5 gives 4.5, which
    // becomes 4.
    return ((valueInDp * metrics.density).toInt())
}

fun Context.getDrawableFromRes(@DrawableRes drawableRes: Int): Drawable? {
    return ContextCompat.getDrawable(this, drawableRes)
}

fun Context.isPermissionGranted(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}

/**
 * Returns null if either the context or the resource id is missing.
 */
fun Context?.getStringOrNull(@StringRes stringRes: Int?): String? {
    return if (this != null && stringRes != null) {
        getString(stringRes)
    } else {
        null
    }
}

fun Context.sendBroadcastWithExtras(action: String, extra: Bundle? = null) {
    // A bare action intent is sent when extra is null, and extras are copied in only when they are
    // given.
    sendBroadcast(Intent(action).also { intent -> extra?.let { intent.putExtras(it) } })
}

/**
 * Does nothing for a null context, so the lambda runs at most once.
 */
fun Context?.applyOperation(operation: (Context) -> Unit) {
    if (this != null) {
        operation(this)
    }
}
