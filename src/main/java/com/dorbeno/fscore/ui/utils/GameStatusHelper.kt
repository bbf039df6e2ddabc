package com.dorbeno.fscore.ui.utils

import android.content.Context
import com.dorbeno.fscore.R
import java.util.concurrent.TimeUnit

/**
 * Texts about a game's start time.
 */
object GameStatusHelper {

    /**
     * The time left until [startMills] (unix milliseconds), e.g. "02:15:09", or "3d 02:15:09" when
     * a day or more is left; null once the start has passed.
     */
    fun getRemainedTimeText(context: Context, startMills: Long): String? {
        val left = startMills - System.currentTimeMillis()
        // Zero counts as started, so the text never reads "00:00:00".
        if (left <= 0) return null
        val days = TimeUnit.MILLISECONDS.toDays(left)
        // Hours wrap at 24 because whole days are shown apart. For example, 94,509,000 ms is 26 h,
        // 1575 min and 94509 s, giving 1 day and "02:15:09".
        val time = context.getString(
            R.string.team_details_plan_game_remained_time,
            TimeUnit.MILLISECONDS.toHours(left) % 24,
            TimeUnit.MILLISECONDS.toMinutes(left) % 60,
            TimeUnit.MILLISECONDS.toSeconds(left) % 60
        )
        return if (days > 0) context.getString(R.string.team_details_plan_game_remained_days, days, time) else time
    }
}
