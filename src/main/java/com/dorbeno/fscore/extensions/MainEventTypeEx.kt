/*
 * Maps each match event type to the string resource for its subtitle and the drawable for its icon
 * in game details. Both properties use exhaustive when blocks with no else, so a new MainEventType
 * value will not compile until it is added to each one.
 */
package com.dorbeno.fscore.extensions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dorbeno.app.common.entity.gamedetails.MainEventType
import com.dorbeno.fscore.R

/**
 * Several types share one subtitle string.
 */
@get:StringRes
val MainEventType.subtitleRes: Int
    get() = when (this) {
        MainEventType.GOAL -> R.string.game_details_event_goal_with_assist_subtitle
        MainEventType.OWN_GOAL -> R.string.game_details_event_autogoal_subtitle
        MainEventType.PENALTY_MISSED -> R.string.game_details_event_unrealized_penalty_subtitle
        // These three penalty kinds all use the same subtitle string.
        MainEventType.PENALTY,
        MainEventType.PENALTY_GOAL,
        MainEventType.PENALTY_SHOOTOUT, -> R.string.game_details_event_penalty_subtitle

        MainEventType.YELLOW_CARD -> R.string.game_details_event_yellow_card_subtitle
        MainEventType.RED_CARD -> R.string.game_details_event_red_card_subtitle
        MainEventType.YELLOW_RED_CARD -> R.string.game_details_event_yellow_red_card_subtitle
        MainEventType.SUBSTITUTION -> R.string.game_details_event_substitution_subtitle
    }

/**
 * Each type has its own entry here, but some of them point to the same drawable.
 */
@get:DrawableRes
val MainEventType.iconDrawableRes: Int
    get() = when (this) {
        MainEventType.GOAL -> R.drawable.ic_icon_goal_no_shadow
        // PENALTY and PENALTY_GOAL share ic_goal_penalty, while PENALTY_SHOOTOUT has a separate
        // icon.
        MainEventType.PENALTY -> R.drawable.ic_goal_penalty
        MainEventType.OWN_GOAL -> R.drawable.ic_own_goal
        MainEventType.PENALTY_MISSED -> R.drawable.ic_penalty_goal_no
        MainEventType.PENALTY_GOAL -> R.drawable.ic_goal_penalty
        MainEventType.PENALTY_SHOOTOUT -> R.drawable.ic_event_penalty_shootout
        MainEventType.YELLOW_CARD -> R.drawable.ic_event_yellow_card
        MainEventType.RED_CARD -> R.drawable.ic_event_red_card
        MainEventType.YELLOW_RED_CARD -> R.drawable.ic_event_red_yellow_card
        MainEventType.SUBSTITUTION -> R.drawable.ic_icon_in
    }
