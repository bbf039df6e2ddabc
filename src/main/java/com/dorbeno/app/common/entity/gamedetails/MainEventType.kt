/*
 * Maps a network timeline entry to one of the main event kinds, or to null when it fits none.
 * createEventType checks the event type, scoring method, period type and status in a fixed order,
 * and the first matching branch wins.
 */
package com.dorbeno.app.common.entity.gamedetails

import com.dorbeno.uds.network.domain.EventType
import com.dorbeno.uds.network.domain.Method
import com.dorbeno.uds.network.domain.Status
import com.dorbeno.uds.network.domain.Timeline
import com.dorbeno.uds.network.domain.Type

enum class MainEventType {
    GOAL,
    OWN_GOAL,
    PENALTY_MISSED,
    PENALTY,
    PENALTY_GOAL,
    PENALTY_SHOOTOUT,
    YELLOW_CARD,
    RED_CARD,
    YELLOW_RED_CARD,
    SUBSTITUTION,
    ;

    companion object {
        /**
         * A score change counts as a plain goal when its method is missing, a header, a shot or a
         * free kick, and it falls outside the penalties period.
         */
        private fun isGoal(typeMain: EventType?, method: Method?, periodType: Type) =
            typeMain == EventType.SCORE_CHANGE
                    && (method == null
                    || method == Method.HEADER
                    || method == Method.SHOT
                    || method == Method.FREE_KICK)
                    && periodType != Type.PENALTIES

         /**
          * For example, a SCORE_CHANGE by HEADER in the penalties period fails isGoal, matches no
          * later branch, and yields null.
          */
         fun createEventType(timeline: Timeline): MainEventType? {
             val typeMain = timeline.type
             val method = timeline.method
             val periodType = timeline.period.type
            return when {
                isGoal(typeMain, method, periodType) -> GOAL
                typeMain == EventType.SCORE_CHANGE && method == Method.OWN_GOAL -> OWN_GOAL
                typeMain == EventType.PENALTY_MISSED -> PENALTY_MISSED
                typeMain == EventType.SCORE_CHANGE && method == Method.PENALTY -> PENALTY
                typeMain == EventType.PENALTY_SHOOTOUT
                        && periodType == Type.PENALTIES
                        && Status.SCORED == timeline.status -> PENALTY_GOAL
                // A shootout miss gets the same kind as a penalty missed during play.
                typeMain == EventType.PENALTY_SHOOTOUT
                        && periodType == Type.PENALTIES
                        && Status.MISSED == timeline.status -> PENALTY_MISSED
                // Shootout entries with any other status land here.
                typeMain == EventType.PENALTY_SHOOTOUT && periodType == Type.PENALTIES -> PENALTY_SHOOTOUT
                typeMain == EventType.YELLOW_CARD -> YELLOW_CARD
                typeMain == EventType.RED_CARD -> RED_CARD
                typeMain == EventType.YELLOW_RED_CARD -> YELLOW_RED_CARD
                typeMain == EventType.SUBSTITUTION -> SUBSTITUTION
                else -> null
            }
        }

    }
}
