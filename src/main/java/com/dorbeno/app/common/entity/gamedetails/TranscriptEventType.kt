/*
 * Maps a network Timeline event to one of the transcript's own event kinds, or to null when none
 * applies. createEventType runs fixed checks in order: scoring events first, then half starts,
 * then period scores split by time, and finally a one-to-one when over the remaining EventType
 * values. Each private helper tests one case, and the helpers share no state.
 */
package com.dorbeno.app.common.entity.gamedetails

import com.dorbeno.app.ui.utils.Constants
import com.dorbeno.uds.network.domain.EventType
import com.dorbeno.uds.network.domain.Method
import com.dorbeno.uds.network.domain.Part
import com.dorbeno.uds.network.domain.Timeline

enum class TranscriptEventType {
    MATCH_STARTED,
    FIRST_HALF_START,
    SECOND_HALF_START,
    PENALTY_AWARDED,
    VIDEO_ASSISTANT_REFEREE_OVER,
    PENALTY_MISSED,
    INJURY_TIME_SHOWN,
    OFFSIDE,
    GOAL_KICK,
    BREAK_START,
    SHOT_OFF_TARGET,
    VIDEO_ASSISTANT_REFEREE,
    RED_CARD,
    YELLOW_RED_CARD,
    CORNER_KICK,
    SHOT_ON_TARGET,
    MATCH_ENDED,
    YELLOW_CARD,
    THROW_IN,
    GOAL,
    SHOT_SAVED,
    FREE_KICK,
    PERIOD_SCORE_HT,
    PERIOD_SCORE_FT,
    SUBSTITUTION,
    INJURY,
    INJURY_RETURN,
    POSSIBLE_VIDEO_ASSISTANT_REFEREE,
    CANCELLED_VIDEO_ASSISTANT_REFEREE;

    companion object {
        private fun isFirstHalf(timeline: Timeline): Boolean {
            return timeline.type == EventType.PERIOD_START && timeline.period.part == Part.FIRST_HALF
        }

        private fun isSecondHalf(timeline: Timeline): Boolean {
            return timeline.type == EventType.PERIOD_START && timeline.period.part == Part.SECOND_HALF
        }

        private fun isPenalty(eventEventType: EventType?, eventMethod: Method?): Boolean {
            return eventEventType == EventType.SCORE_CHANGE
                    && (eventMethod == Method.PENALTY)
        }

        private fun isOwnGoal(eventEventType: EventType?, eventMethod: Method?): Boolean {
            return eventEventType == EventType.SCORE_CHANGE
                    && (eventMethod == Method.OWN_GOAL)
        }

        /**
         * A scoring event with no method, or with a header, shot or free kick, counts as a goal.
         * Together with isOwnGoal and isPenalty this covers six methods, and a SCORE_CHANGE with
         * any other Method falls through to null.
         */
        private fun isGoal(eventType: EventType?, eventMethod: Method?): Boolean {
            return eventType == EventType.SCORE_CHANGE
                    && (eventMethod == null
                    || eventMethod == Method.HEADER
                    || eventMethod == Method.SHOT
                    || eventMethod == Method.FREE_KICK)
        }

        /**
         * The test is strict: a PERIOD_SCORE whose time equals FIRST_HALF_TIME fails it. That
         * event is then judged only by isPeriodFt and, failing that, by the when, which returns
         * null for PERIOD_SCORE.
         */
        private fun isPeriodHt(timeline: Timeline): Boolean {
            return timeline.type == EventType.PERIOD_SCORE && (timeline.time < Constants.FIRST_HALF_TIME)
        }

        private fun isPeriodFt(timeline: Timeline): Boolean {
            return timeline.type == EventType.PERIOD_SCORE && (timeline.time > Constants.SECOND_HALF_TIME)
        }

        /**
         * Own goals and penalties are reported as GOAL too, so the result alone does not tell them
         * apart; timeline.method still holds the distinction.
         */
        fun createEventType(timeline: Timeline): TranscriptEventType? {
            val eventType = timeline.type
            val eventMethod = timeline.method

            // This test must run before the when below, which maps every SCORE_CHANGE to null;
            // moving it later would drop all goals.
            if (isGoal(eventType, eventMethod)
                || isOwnGoal(eventType, eventMethod)
                || isPenalty(eventType, eventMethod)) {
                return GOAL
            }

            // Only PERIOD_START events for the first or second half get a type; a PERIOD_START for
            // any other Part reaches the when and returns null.
            if (isFirstHalf(timeline)) {
                return FIRST_HALF_START
            }

            if (isSecondHalf(timeline)) {
                return SECOND_HALF_START
            }

            if (isPeriodHt(timeline)) {
                return PERIOD_SCORE_HT
            }

            if (isPeriodFt(timeline)) {
                return PERIOD_SCORE_FT
            }

            // The remaining types map one-to-one by name; EventType values not listed here hit
            // else and give null.
            return when (timeline.type) {
                EventType.PERIOD_START -> null
                EventType.PENALTY_AWARDED -> PENALTY_AWARDED
                EventType.YELLOW_CARD -> YELLOW_CARD
                EventType.RED_CARD -> RED_CARD
                EventType.SUBSTITUTION -> SUBSTITUTION
                EventType.POSSIBLE_VIDEO_ASSISTANT_REFEREE -> POSSIBLE_VIDEO_ASSISTANT_REFEREE
                EventType.VIDEO_ASSISTANT_REFEREE -> VIDEO_ASSISTANT_REFEREE
                EventType.CANCELLED_VIDEO_ASSISTANT_REFEREE -> CANCELLED_VIDEO_ASSISTANT_REFEREE
                EventType.VIDEO_ASSISTANT_REFEREE_OVER -> VIDEO_ASSISTANT_REFEREE_OVER
                EventType.INJURY_TIME_SHOWN -> INJURY_TIME_SHOWN
                EventType.SCORE_CHANGE -> null
                EventType.OFFSIDE -> OFFSIDE
                EventType.GOAL_KICK -> GOAL_KICK
                EventType.SHOT_ON_TARGET -> SHOT_ON_TARGET
                EventType.SHOT_OFF_TARGET -> SHOT_OFF_TARGET
                EventType.CORNER_KICK -> CORNER_KICK
                EventType.FREE_KICK -> FREE_KICK
                EventType.THROW_IN -> THROW_IN
                EventType.SHOT_SAVED -> SHOT_SAVED
                EventType.INJURY -> INJURY
                EventType.INJURY_RETURN -> INJURY_RETURN
                EventType.PENALTY_MISSED -> PENALTY_MISSED
                EventType.BREAK_START -> BREAK_START
                EventType.MATCH_STARTED -> MATCH_STARTED
                EventType.PERIOD_SCORE -> null
                EventType.MATCH_ENDED -> MATCH_ENDED
                EventType.YELLOW_RED_CARD -> YELLOW_RED_CARD
                else -> null
            }
        }
    }
}
