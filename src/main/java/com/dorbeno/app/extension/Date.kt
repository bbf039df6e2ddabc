package com.dorbeno.app.extension

import android.text.format.DateUtils
import androidx.fragment.app.Fragment
import android.content.Context
import com.dorbeno.android.core.util.LanguageHelper
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Date header of a games list, e.g. "13 December 2026". */
val GAMES_DATE_TIME_FORMATTER = SimpleDateFormat("d MMMM yyyy", Locale.getDefault())

/** Time shown after "Today" / "Yesterday", e.g. "18:30". */
val GAMES_TODAY_YESTERDAY_DATE_TIME_FORMATTER = SimpleDateFormat("HH:mm", Locale.getDefault())

/** Start time of a game in a table, next to its date, e.g. "18:30". */
val TABLE_TIME_FORMATTER = SimpleDateFormat("HH:mm", Locale.getDefault())

/** Stoppage time as the server sends it, e.g. "03:00" for three added minutes. */
val STOPPAGE_TIME_FORMATTER = SimpleDateFormat("mm:ss", Locale.getDefault())

/**
 * Like the public formatters above, this is a shared SimpleDateFormat, and SimpleDateFormat is not
 * thread-safe, so format from one thread at a time. Each formatter takes the default locale once,
 * when it is created. It is the default format of formatUnixTimeStampToGameStartTime.
 */
private val GAME_START_TIME_FORMATTER = SimpleDateFormat("HH:mm", Locale.getDefault())

/**
 * Day and month get leading zeros, so the 5th day of the 3rd month is written 05.03 before the
 * year.
 */
private val GAME_END_DATE_FORMATTER = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

/** The current time. */
val now: Date get() = Date()

/** The current time, in the getter form some callers use. */
@JvmName("currentDate")
fun getNow(): Date = now

/** Unix seconds to milliseconds. */
fun Long.toMills(): Long = this * 1000

/** Unix seconds to milliseconds, in the plain function form. */
@JvmName("secondsToMills")
fun toMills(seconds: Long): Long = seconds.toMills()

/** Milliseconds to unix seconds. */
fun Long.toSeconds(): Long = this / 1000

/** True when these milliseconds fall on today. */
fun Long.isTodayDate(): Boolean = DateUtils.isToday(this)

/** True when the milliseconds fall on today, in the plain function form. */
@JvmName("isTodayMillis")
fun isTodayDate(millis: Long): Boolean = millis.isTodayDate()

/** True when these milliseconds fall on yesterday. */
fun Long.isYesterdayDate(): Boolean = DateUtils.isToday(this + DateUtils.DAY_IN_MILLIS)

/** Formats milliseconds as a game's start time. */
fun Long.formatUnixTimeStampToGameStartTime(format: DateFormat = GAME_START_TIME_FORMATTER): String =
    format.format(Date(this))

/** Formats milliseconds as a game's start time, in the plain function form. */
@JvmName("formatGameStartTime")
fun formatUnixTimeStampToGameStartTime(millis: Long, format: DateFormat = GAME_START_TIME_FORMATTER): String =
    millis.formatUnixTimeStampToGameStartTime(format)

/** Formats milliseconds as a game's date. */
fun Long.formatUnixTimeStampToGameEndDate(): String = GAME_END_DATE_FORMATTER.format(Date(this))

/** Formats milliseconds as a game's date, in the plain function form. */
@JvmName("formatGameEndDate")
fun formatUnixTimeStampToGameEndDate(millis: Long): String = millis.formatUnixTimeStampToGameEndDate()

/** A game minute, e.g. "45'". */
fun Int.toMinuteString(): String = "$this'"

/** Added minutes, e.g. "+3'". */
fun Int.toAdditionalMinuteString(): String = "+$this'"

/** A copy of this calendar set to the first millisecond of its day. */
fun Calendar.toStartOfDay(): Calendar = (clone() as Calendar).apply { resetTimeOfDay() }

/** A copy of this calendar set to the last millisecond of its day. */
fun Calendar.toEndOfDay(): Calendar = toStartOfDay().apply {
    // This is the start of the next day minus one millisecond, so 00:00:00.000 becomes
    // 23:59:59.999 of the same day. Adding a calendar day instead of 24 hours keeps it right on
    // days a clock change makes 23 or 25 hours long.
    add(Calendar.DAY_OF_MONTH, 1)
    add(Calendar.MILLISECOND, -1)
}

/** Sets this calendar to the start of its day. */
fun Calendar.resetTimeOfDay() {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

/** This calendar's time as a Date. */
fun Calendar.toDate(): Date = time

/** The language code the app sends as `lang`. */
fun Context.language(): String = LanguageHelper.getLanguage(this)

/** The language code the app sends as `lang`. */
fun Fragment.language(): String = requireContext().language()
