package com.dorbeno.android.core.extensions

import android.content.Context
import android.text.format.DateUtils
import android.text.format.Time
import com.dorbeno.android.core.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

const val NEWS_HEADER_DATE_FORMAT = "dd MMMM yyyy HH:mm"

const val NEWS_COMMENT_FORMAT = "HH:mm dd MMMM yyyy"

const val COMMENTS_DATE_FORMAT = "dd MMMM yyyy"

const val TIME_FORMAT = "HH:mm"

const val NEWS_SHORT_DATE_FORMAT = "dd.MM.yyyy HH:mm"

const val SHORT_TAG_FORMAT = "dd-MM-yy HH:mm"

val LOCALE_RUSSIAN = Locale("ru", "RU")


fun Date.format(format: String, locale: Locale = LOCALE_RUSSIAN): String = SimpleDateFormat(format, locale).format(this)

fun Long.formatToMatchStartDate(locale: Locale = Locale.getDefault(), format: String = NEWS_COMMENT_FORMAT)
        = SimpleDateFormat(format, locale).format(Date(this))


/**
 * Возвращает на основании текущей даты форматированную строку даты в зависимости:
 * 1) если дата - сегодня, то время и приставка "сегодня"
 * 2) если дата - вчера, то время и приставка "вчера"
 * 3) иначе простая дата в заданном на входе формате
 */
fun Date.formatTodayDate(context: Context, format: String, locale: Locale = LOCALE_RUSSIAN) = when {
    // Only the time is shown for today and yesterday; the format argument applies just to older
    // dates.
    isToday() -> context.getString(R.string.today) + ", " + SimpleDateFormat(TIME_FORMAT, locale).format(this)
    isYesterday() -> context.getString(R.string.yesterday) + ", " + SimpleDateFormat(TIME_FORMAT, locale).format(this)
    else -> SimpleDateFormat(format, locale).format(this)
}

/**
 * Converts Unix seconds to milliseconds, e.g. 1000 seconds becomes 1000000 ms.
 */
fun Long.secondsToDate() = Date(this * DateUtils.SECOND_IN_MILLIS)

fun Date.isToday(): Boolean = DateUtils.isToday(this.time)

/**
 * Compares calendar fields in the default time zone with those of the moment a day before now,
 * so the last day of the previous month is yesterday on the first day of a month.
 */
fun Date.isYesterday(): Boolean {
    val time = Time()
    time.set(this.time)
    val thenYear = time.year
    val thenMonth = time.month
    val thenMonthDay = time.monthDay
    time.set(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS)

    return thenYear == time.year && thenMonth == time.month && thenMonthDay == time.monthDay
}

fun getUpdateTimestampMs() = Calendar.getInstance().let {
    it.timeInMillis
}

/**
 * Задает время за `days` дней до сегодняшнего дня
 */
fun beforeTodayDaysTimeMs(days: Int): Long = Calendar.getInstance().let {
    // Keeps the current time of day and rolls month and year back as needed, e.g. 3 days before
    // the 2nd lands in the previous month.
    it.add(Calendar.DAY_OF_MONTH, -days)
    it.timeInMillis
}

/**
 * month is zero-based as in Calendar; seconds and milliseconds keep the current values.
 */
fun timestamp(year: Int, month: Int, day: Int, hours: Int = 0, minutes: Int = 0): Long = Calendar.getInstance().let {
    it.set(Calendar.YEAR, year)
    it.set(Calendar.MONTH, month)
    it.set(Calendar.DAY_OF_MONTH, day)
    // HOUR_OF_DAY takes the 24-hour value, so the hour lands in its own half of the day.
    it.set(Calendar.HOUR_OF_DAY, hours)
    it.set(Calendar.MINUTE, minutes)
    it.timeInMillis
}
