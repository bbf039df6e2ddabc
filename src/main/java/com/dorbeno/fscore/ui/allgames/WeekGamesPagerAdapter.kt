package com.dorbeno.fscore.ui.allgames

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.dorbeno.fscore.R
import com.dorbeno.fscore.extensions.WEEK_DAY_TIME_FORMAT
import com.dorbeno.fscore.extensions.formatDate
import com.dorbeno.fscore.ui.common.BaseWrappedHeightPagerAdapter
import java.util.Calendar
import java.util.Date

/**
 * One games list a day for the week around [date] (the days before it, the date, the days after),
 * then the games list of a date picked in the calendar.
 */
class WeekGamesPagerAdapter(private val context: Context, fragmentManager: FragmentManager, date: Long) :
    BaseWrappedHeightPagerAdapter(context.resources, fragmentManager) {

    companion object {
        const val DAYS_AROUND = 3
        /**
         * With 3 days around, the day tabs take indices 0 to 6 and the calendar tab takes index 7.
         */
        const val SELECTED_DATE_ITEM = 2 * DAYS_AROUND + 1
    }

    /**
     * Adding to DAY_OF_MONTH carries over month and year ends, and each day keeps the time of day
     * of date.
     */
    private val days = (-DAYS_AROUND..DAYS_AROUND).map { offset ->
        Calendar.getInstance().apply {
            timeInMillis = date
            add(Calendar.DAY_OF_MONTH, offset)
        }.timeInMillis
    }

    init {
        days.forEachIndexed { index, day -> fragments.put(index, AllGamesListFragment.newInstance(day)) }
        // The calendar tab opens on date until another one is picked.
        fragments.put(SELECTED_DATE_ITEM, AllGamesListFragment.newInstance(date, isSelectedDate = true))
    }

    /**
     * days has only 7 entries, so the calendar position is checked before indexing.
     */
    override fun getPageTitle(position: Int): CharSequence =
        if (position == SELECTED_DATE_ITEM) resources.getString(R.string.all_games_tab_selected_date)
        else Date(days[position]).formatDate(context, WEEK_DAY_TIME_FORMAT)
}
