/*
 * Exposes the team updates held by StateRepository as LiveData of TeamFull, for callers that
 * observe the current team.
 */
package com.dorbeno.app.domain.common

import androidx.lifecycle.LiveData
import com.dorbeno.app.data.repos.StateRepository
import com.dorbeno.uds.network.domain.TeamFull

class GetTeamUseCase(private val stateRepo: StateRepository) {
    operator fun invoke(): LiveData<TeamFull> {
        return stateRepo.subscribeOnTeamUpdates()
    }
}
