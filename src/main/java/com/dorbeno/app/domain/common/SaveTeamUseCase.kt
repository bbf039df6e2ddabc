/*
 * Passes one TeamFull to StateRepository.saveTeam; GetTeamUseCase observes team updates from the
 * same repository.
 */
package com.dorbeno.app.domain.common

import com.dorbeno.app.data.repos.StateRepository
import com.dorbeno.uds.network.domain.TeamFull

class SaveTeamUseCase(private val stateRepo: StateRepository) {
    operator fun invoke(team: TeamFull) {
        stateRepo.saveTeam(team)
    }
}
