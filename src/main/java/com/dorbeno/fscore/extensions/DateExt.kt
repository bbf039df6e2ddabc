/*
 * Formats dates with SimpleDateFormat, using a fixed en-US locale unless the caller passes
 * another. It also labels dates that fall today, tomorrow or yesterday with string resources.
 * formatDate checks isToday, then isTomorrow, then isYesterday, and uses the caller's pattern only
 * when none of them match. The tomorrow and yesterday checks take the current time, shift it by
 * one day, normalize it so month and year boundaries roll over, and then compare year, month and
 * day.
 */
package com.dorbeno.fscore.extensions

import android.content.Context
import android.text.format.DateUtils
import android.text.format.Time
import com.dorbeno.fscore.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Keeps month and weekday names in English whatever the device language.
 */
val LOCALE_DEFAULT = Locale("en", "US")
/**
 * The newline puts the weekday and the date on two lines, e.g. "Mon\n05 Mar".
 */
const val WEEK_DAY_TIME_FORMAT = "EEE\ndd MMM"
const val TIME_FORMAT = "dd MMM"
const val NEWS_COMMENT_FORMAT = "HH:mm dd MMMM yyyy"

fun Date.format(format: String, locale: Locale = LOCALE_DEFAULT): String {
    val formatter = SimpleDateFormat(format, locale)
    return formatter.format(this)
}

/**
 * The labelled cases always use TIME_FORMAT and ignore format, e.g. a date tomorrow gives the
 * tomorrow string, a newline, then "06 Mar".
 */
fun Date.formatDate(context: Context, format: String, locale: Locale = LOCALE_DEFAULT): String {
    return when {
        this.isToday() -> context.getString(R.string.today) + "\n" + SimpleDateFormat(
            TIME_FORMAT,
            locale
        ).format(this)
        this.isTomorrow() -> context.getString(R.string.tomorrow) + "\n" + SimpleDateFormat(
            TIME_FORMAT,
            locale
        ).format(this)
        this.isYesterday() -> context.getString(R.string.yesterday) + "\n" + SimpleDateFormat(
            TIME_FORMAT,
            locale
        ).format(this)
        else -> SimpleDateFormat(format, locale).format(this)
    }
}

/**
 * Reads the Long as epoch milliseconds; unlike the Date helpers, it defaults to the device locale.
 */
fun Long.formatToMatchStartDate(locale: Locale = Locale.getDefault(), format: String = NEWS_COMMENT_FORMAT): String {
    return SimpleDateFormat(format, locale).format(Date(this))
}

fun Date.isToday(): Boolean {
    return DateUtils.isToday(this.time)
}

fun Date.isTomorrow(): Boolean {
    var yes = false
    val myDate = Time()
    myDate.set(this.time)
    val day = myDate.monthDay
    val month = myDate.month
    val year = myDate.year
    val today = Time()
    today.set(System.currentTimeMillis())
    // Shift to the next calendar day, rolling over month and year ends
    today.monthDay += 1
    // On Dec 31 the day becomes 32, and normalizing turns it into Jan 1 of the next year.
    today.normalize(true)
    if (year == today.year && month == today.month && day == today.monthDay) {
        yes = true
    }
    return yes
}

fun Date.isYesterday(): Boolean {
    var yes = false
    val myDate = Time()
    myDate.set(this.time)
    val day = myDate.monthDay
    val month = myDate.month
    val year = myDate.year
    val today = Time()
    today.set(System.currentTimeMillis())
    // Shift to the previous calendar day, rolling over month and year starts
    today.monthDay -= 1
    // On Mar 1 the day becomes 0, which normalizes to the last day of February.
    today.normalize(true)
    if (year == today.year && month == today.month && day == today.monthDay) {
        yes = true
    }
    return yes
}
