/*
 * Calendar-day helpers for comparing dates, building a run of consecutive days around a date, and
 * printing a UTC timestamp. The comparisons and the range both go through java.util.Calendar in
 * the default time zone, so "day" means the local calendar day. The ISO formatter is a single
 * shared instance in the companion object.
 */
package com.dorbeno.app.ui.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import java.util.TimeZone

class CalendarHelper {
    
    /**
     * Only dates in the same calendar year can match, because the day-of-year difference is only
     * checked after the year check. For example, Mar 1 and Mar 3 with spread 2 gives 2 <= 2, so
     * the result is true. Dec 31 and Jan 1 give false even with spread 1.
     */
    fun isNearestDates(date1: Date?, date2: Date?, datesSpread: Int): Boolean {
        if (date1 == null || date2 == null) return false
        
        val calendar1 = Calendar.getInstance()
        calendar1.time = date1
        val calendar2 = Calendar.getInstance()
        calendar2.time = date2
        
        val year1 = calendar1.get(Calendar.YEAR)
        val year2 = calendar2.get(Calendar.YEAR)
        if (year1 != year2) return false
        
        val dayOfYear1 = calendar1.get(Calendar.DAY_OF_YEAR)
        val dayOfYear2 = calendar2.get(Calendar.DAY_OF_YEAR)
        
        return Math.abs(dayOfYear2 - dayOfYear1) <= datesSpread
    }
    
    fun isEqualDates(date1: Date?, date2: Date?): Boolean {
        return isNearestDates(date1, date2, 0)
    }
    
    /**
     * With halfRange 2 this returns five dates, ordered from two days before to two days after.
     * Each keeps the time of day of the input date. A halfRange of 0 or less skips the loop and
     * returns just the input date.
     */
    fun getDatesRange(date: Date = Date(), halfRange: Int): List<Date> {
        val datesRange = LinkedList<Date>()
        val calendar = Calendar.getInstance()
        
        // Add middle date
        datesRange.add(getDateByShift(calendar, date, 0))
        
        // Add surrounding dates
        for (offset in 1..halfRange) {
            datesRange.addFirst(getDateByShift(calendar, date, -offset))
            datesRange.addLast(getDateByShift(calendar, date, offset))
        }
        
        return datesRange
    }
    
    /**
     * The shared calendar is reset to the base date on every call, so the offsets do not
     * accumulate.
     */
    private fun getDateByShift(calendar: Calendar, date: Date, dayOffset: Int): Date {
        calendar.time = date
        calendar.add(Calendar.DATE, dayOffset)
        return calendar.time
    }
    
    companion object {
        /**
         * Prints minutes precision in UTC followed by a literal Z.
         */
        private val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        
        fun toISO8601UTC(date: Date = Date()): String {
            return df.format(date)
        }
    }
}
