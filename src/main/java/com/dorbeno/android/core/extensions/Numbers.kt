/*
 * Replace null with a fixed Boolean default, or with zero of the receiver's own numeric type, so
 * every result is non-null.
 */
package com.dorbeno.android.core.extensions

fun Boolean?.orFalse() = this ?: false

fun Boolean?.orTrue() = this ?: true

fun Byte?.orZero() = this ?: 0.toByte()

fun Short?.orZero() = this ?: 0.toShort()

fun Int?.orZero() = this ?: 0

fun Long?.orZero() = this ?: 0.toLong()

fun Float?.orZero() = this ?: 0.toFloat()

fun Double?.orZero() = this ?: 0.toDouble()
