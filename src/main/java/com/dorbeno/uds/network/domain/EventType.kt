/*
 * Lists the match event kinds, each bound by @SerializedName to the snake_case string that Gson
 * matches in JSON. A constant can be renamed without changing the JSON format, but editing an
 * annotation string changes which input value maps to it. With Gson's default enum handling, a
 * string that matches no annotation becomes null.
 */
package com.dorbeno.uds.network.domain

import com.google.gson.annotations.SerializedName

enum class EventType {
    @SerializedName("penalty_awarded")
    PENALTY_AWARDED,
    @SerializedName("yellow_card")
    YELLOW_CARD,
    @SerializedName("red_card")
    RED_CARD,
    @SerializedName("substitution")
    SUBSTITUTION,
    /**
     * The four video review constants cover possible, active, cancelled and over states.
     */
    @SerializedName("possible_video_assistant_referee")
    POSSIBLE_VIDEO_ASSISTANT_REFEREE,
    @SerializedName("video_assistant_referee")
    VIDEO_ASSISTANT_REFEREE,
    @SerializedName("cancelled_video_assistant_referee")
    CANCELLED_VIDEO_ASSISTANT_REFEREE,
    @SerializedName("video_assistant_referee_over")
    VIDEO_ASSISTANT_REFEREE_OVER,
    @SerializedName("injury_time_shown")
    INJURY_TIME_SHOWN,
    @SerializedName("offside")
    OFFSIDE,
    @SerializedName("goal_kick")
    GOAL_KICK,
    @SerializedName("shot_on_target")
    SHOT_ON_TARGET,
    @SerializedName("shot_off_target")
    SHOT_OFF_TARGET,
    @SerializedName("corner_kick")
    CORNER_KICK,
    @SerializedName("free_kick")
    FREE_KICK,
    @SerializedName("throw_in")
    THROW_IN,
    @SerializedName("shot_saved")
    SHOT_SAVED,
    @SerializedName("injury")
    INJURY,
    @SerializedName("injury_return")
    INJURY_RETURN,
    @SerializedName("penalty_missed")
    PENALTY_MISSED,
    @SerializedName("penalty_shootout")
    PENALTY_SHOOTOUT,
    @SerializedName("score_change")
    SCORE_CHANGE,
    @SerializedName("break_start")
    BREAK_START,
    @SerializedName("match_started")
    MATCH_STARTED,
    @SerializedName("period_start")
    PERIOD_START,
    @SerializedName("match_ended")
    MATCH_ENDED,
    /**
     * A second yellow card has its own constant, separate from YELLOW_CARD and RED_CARD.
     */
    @SerializedName("yellow_red_card")
    YELLOW_RED_CARD,
    @SerializedName("period_score")
    PERIOD_SCORE,
}
