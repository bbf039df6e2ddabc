/*
 * Maps each match statistic type to the string resource for its label on the game details screen.
 * Each statistic has its own string, and none are shared. The mapping is a plain lookup with no
 * state or ordering rules.
 */
package com.dorbeno.fscore.extensions

import androidx.annotation.StringRes
import com.dorbeno.app.common.entity.gamedetails.StatisticType
import com.dorbeno.fscore.R

/**
 * The when has no else branch, so a new StatisticType value will not compile until it is given a
 * label here. Labels are looked up by enum value and do not depend on the order of the entries.
 */
@get:StringRes
val StatisticType.textRes: Int get() = when (this) {
    StatisticType.BALL_POSSESSION -> R.string.game_details_statistic_ball_possession
    StatisticType.ATTACKS -> R.string.game_details_statistic_attacks
    StatisticType.DANGEROUS_ATTACKS -> R.string.game_details_statistic_dangerous_attacks
    StatisticType.SHOTS_ON_GOAL -> R.string.game_details_statistic_shots_on_goal
    StatisticType.SHOTS_OFF_GOAL -> R.string.game_details_statistic_shots_off_goal
    StatisticType.BLOCKED_SHOTS -> R.string.game_details_statistic_blocked_shots
    StatisticType.FREE_KICKS -> R.string.game_details_statistic_free_kicks
    // This is the penalty statistic label, which is separate from the penalty event subtitles in
    // MainEventTypeEx.
    StatisticType.PENALTY -> R.string.game_details_statistic_penalty
    StatisticType.CORNER_KICKS -> R.string.game_details_statistic_corner_kicks
    StatisticType.GOALKEEPER_SAVES -> R.string.game_details_statistic_goalkeeper_saves
    StatisticType.FOULS -> R.string.game_details_statistic_fouls
    StatisticType.RED_CARDS -> R.string.game_details_statistic_red_cards
    StatisticType.YELLOW_CARDS -> R.string.game_details_statistic_yellow_cards
    StatisticType.SUBSTITUTION -> R.string.game_details_statistic_substitution
    StatisticType.THROW_INS -> R.string.game_details_statistic_throw_ins
    StatisticType.OFFSIDES -> R.string.game_details_statistic_offsides
    StatisticType.INJURIES -> R.string.game_details_statistic_injuries
}
