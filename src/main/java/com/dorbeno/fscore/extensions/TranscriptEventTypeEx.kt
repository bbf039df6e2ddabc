/*
 * Maps each transcript event type to the Android resources used to show it: a colored marker
 * drawable, a short marker label and a longer description string. The three functions are
 * independent lookups with no shared state. Each is an exhaustive when over the enum with no else
 * branch, so a new enum constant stops compilation until all three map it.
 */
package com.dorbeno.fscore.extensions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dorbeno.app.common.entity.gamedetails.TranscriptEventType
import com.dorbeno.app.common.entity.gamedetails.TranscriptEventType.*
import com.dorbeno.fscore.R

/**
 * Returns the drawable for the event's marker dot; colors group many events together, so unlike
 * the string lookups several types share one result.
 */
@DrawableRes
fun TranscriptEventType.getMarkerDrawableRes(): Int {
    return when (this) {
        // Green marks the start of play and scoring moments: kick-off, both half starts, goals and
        // the half-time and full-time score entries.
        MATCH_STARTED,
        FIRST_HALF_START,
        SECOND_HALF_START,
        GOAL,
        PERIOD_SCORE_HT,
        PERIOD_SCORE_FT
        -> R.drawable.ic_event_marker_green

        // Gray is the default for routine play and stoppage events, including every
        // video-assistant-referee state, whether started, possible, cancelled or over.
        PENALTY_MISSED,
        PENALTY_AWARDED,
        VIDEO_ASSISTANT_REFEREE_OVER,
        INJURY_TIME_SHOWN,
        OFFSIDE,
        GOAL_KICK,
        BREAK_START,
        SHOT_OFF_TARGET,
        VIDEO_ASSISTANT_REFEREE,
        SHOT_ON_TARGET,
        INJURY_RETURN,
        SHOT_SAVED,
        FREE_KICK,
        INJURY,
        THROW_IN,
        POSSIBLE_VIDEO_ASSISTANT_REFEREE,
        CANCELLED_VIDEO_ASSISTANT_REFEREE
        -> R.drawable.ic_event_marker_gray

        // Cards get card colors: a plain yellow stays yellow, while a second yellow that becomes
        // red shares red with a straight red card.
        YELLOW_CARD -> R.drawable.ic_event_marker_yellow
        RED_CARD,
        YELLOW_RED_CARD
        -> R.drawable.ic_event_marker_red

        // Corner kicks, substitutions and the match end each get a color of their own; dark gray
        // keeps the end of the match apart from the plain gray group.
        CORNER_KICK -> R.drawable.ic_event_marker_orange
        SUBSTITUTION -> R.drawable.ic_event_marker_brown
        MATCH_ENDED -> R.drawable.ic_event_marker_dark_gray
    }
}

/**
 * Returns the short label shown next to the marker, one resource per event type; only the two half
 * starts use resources without the marker_ prefix that the rest share.
 */
@StringRes
fun TranscriptEventType.getMarkerTextRes(): Int {
    return when (this) {
        MATCH_STARTED -> R.string.game_details_transcript_marker_start_match
        MATCH_ENDED -> R.string.game_details_transcript_marker_match_ended
        YELLOW_CARD -> R.string.game_details_transcript_marker_yellow_card
        PENALTY_MISSED -> R.string.game_details_transcript_marker_penalty_missed
        PENALTY_AWARDED -> R.string.game_details_transcript_marker_penalty_awarded
        // getDescriptionTextRes returns this same first-half resource, so for this event the label
        // and the description show identical text.
        FIRST_HALF_START -> R.string.game_details_transcript_first_half
        INJURY_TIME_SHOWN -> R.string.game_details_transcript_marker_injury_time_shown
        OFFSIDE -> R.string.game_details_transcript_marker_offside
        GOAL_KICK -> R.string.game_details_transcript_marker_goal_kick
        BREAK_START -> R.string.game_details_transcript_marker_break_start
        SHOT_OFF_TARGET -> R.string.game_details_transcript_marker_shot_off_target
        VIDEO_ASSISTANT_REFEREE -> R.string.game_details_transcript_marker_video_assistant_referee
        VIDEO_ASSISTANT_REFEREE_OVER -> R.string.game_details_transcript_marker_video_assistant_referee_over
        RED_CARD -> R.string.game_details_transcript_marker_red_card
        YELLOW_RED_CARD -> R.string.game_details_transcript_marker_yellow_red_card
        CORNER_KICK -> R.string.game_details_transcript_marker_corner_kick
        SHOT_ON_TARGET -> R.string.game_details_transcript_marker_shot_on_target
        INJURY_RETURN -> R.string.game_details_transcript_marker_injury_return
        SHOT_SAVED -> R.string.game_details_transcript_marker_shot_saved
        FREE_KICK -> R.string.game_details_transcript_marker_free_kick
        // This resource is also shared with getDescriptionTextRes, so changing it alters both the
        // label and the description of the second half start.
        SECOND_HALF_START -> R.string.game_details_transcript_second_half
        INJURY -> R.string.game_details_transcript_marker_injury
        PERIOD_SCORE_HT -> R.string.game_details_transcript_marker_period_score_ht
        PERIOD_SCORE_FT -> R.string.game_details_transcript_marker_period_score_ft
        GOAL -> R.string.game_details_transcript_marker_goal
        SUBSTITUTION -> R.string.game_details_transcript_marker_substitution
        THROW_IN -> R.string.game_details_transcript_marker_throw_in
        POSSIBLE_VIDEO_ASSISTANT_REFEREE -> R.string.game_details_transcript_marker_possible_video_assistant_referee
        CANCELLED_VIDEO_ASSISTANT_REFEREE -> R.string.game_details_transcript_marker_cancelled_video_assistant_referee
    }
}

/**
 * Returns the longer description shown for a transcript entry; the branches follow the same order
 * as getMarkerTextRes, so a type added there is easiest to mirror here in the same spot.
 */
@StringRes
fun TranscriptEventType.getDescriptionTextRes(): Int {
    return when (this) {
        MATCH_STARTED -> R.string.game_details_transcript_description_match_started
        MATCH_ENDED -> R.string.game_details_transcript_description_match_ended
        YELLOW_CARD -> R.string.game_details_transcript_description_yellow_card
        PENALTY_MISSED -> R.string.game_details_transcript_description_penalty_missed
        PENALTY_AWARDED -> R.string.game_details_transcript_description_penalty_awarded
        FIRST_HALF_START -> R.string.game_details_transcript_first_half
        INJURY_TIME_SHOWN -> R.string.game_details_transcript_description_injury_time_shown
        OFFSIDE -> R.string.game_details_transcript_description_offside
        GOAL_KICK -> R.string.game_details_transcript_description_goal_kick
        BREAK_START -> R.string.game_details_transcript_description_break_start
        SHOT_OFF_TARGET -> R.string.game_details_transcript_description_shot_off_target
        VIDEO_ASSISTANT_REFEREE -> R.string.game_details_transcript_description_video_assistant_referee
        VIDEO_ASSISTANT_REFEREE_OVER -> R.string.game_details_transcript_description_video_assistant_referee_over
        RED_CARD -> R.string.game_details_transcript_description_red_card
        YELLOW_RED_CARD -> R.string.game_details_transcript_description_yellow_red_card
        CORNER_KICK -> R.string.game_details_transcript_description_corner_kick
        SHOT_ON_TARGET -> R.string.game_details_transcript_description_shot_on_target
        INJURY_RETURN -> R.string.game_details_transcript_description_injury_return
        SHOT_SAVED -> R.string.game_details_transcript_description_shot_saved
        FREE_KICK -> R.string.game_details_transcript_description_free_kick
        SECOND_HALF_START -> R.string.game_details_transcript_second_half
        INJURY -> R.string.game_details_transcript_description_injury
        // Period score entries have their own descriptions, separate from the GOAL entry, even
        // though all three share the green marker.
        PERIOD_SCORE_HT -> R.string.game_details_transcript_description_period_score_ht
        PERIOD_SCORE_FT -> R.string.game_details_transcript_description_period_score_ft
        GOAL -> R.string.game_details_transcript_description_goal
        SUBSTITUTION -> R.string.game_details_transcript_description_substitution
        THROW_IN -> R.string.game_details_transcript_description_throw_in
        POSSIBLE_VIDEO_ASSISTANT_REFEREE -> R.string.game_details_transcript_description_possible_video_assistant_referee
        CANCELLED_VIDEO_ASSISTANT_REFEREE -> R.string.game_details_transcript_description_cancelled_video_assistant_referee
    }
}
