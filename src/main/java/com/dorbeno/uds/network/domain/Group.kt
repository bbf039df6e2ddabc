/*
 * Sorts match statuses into two fixed sets that separate live games from finished ones.
 */
package com.dorbeno.uds.network.domain

import com.dorbeno.uds.network.domain.Status.*

object Group {
    // The two sets share no status, so a status can be in one of them or in neither.
    val LIVE_STATUSES = setOf(LIVE, EXTRA_TIME, OVERTIME, PENALTIES,
            FIRST_HALF, SECOND_HALF, HALF_TIME,
            FIRST_EXTRA, SECOND_EXTRA, AWAITING_EXTRA_TIME, AWAITING_PENALTIES,
            PAUSE, ONE_HOUR, TWO_HOURS)

    // Postponed, delayed and interrupted matches also count as finished here.
    val FINISHED_STATUSES = setOf(CANCELLED, ABANDONED, ENDED, AET, AP, POSTPONED, CLOSED, INTERRUPTED,  DELAYED)
}
