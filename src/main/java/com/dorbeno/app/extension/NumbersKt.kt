/*
 * Numeric helpers for screen density, percentages, sign flipping and rating positions.
 */
package com.dorbeno.app.extension

import android.content.Context
import android.util.DisplayMetrics

/**
 * At 480 dpi the factor is 480/160 = 3, so 10f gives 30; any fraction is truncated.
 */
fun Float.convertDpToPixel(context: Context) = (this * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).toInt()

/**
 * 25 percentsOf 10 is 2.5, truncated to 2.
 */
infix fun Int.percentsOf(number: Int) = (this * 0.01 * number).toInt()

fun Int.revertSign() = this * -1

fun Int?.toPercentageString(includePercentageSymbol: Boolean) = this?.let { "$it${if (includePercentageSymbol) " %" else ""}"}

/**
 * Quick going back from position (0, 1, 2, 3) to value (1, 2, 3, 4)
 */
fun Int.toRatingPosition(): Int = this.plus(1)
