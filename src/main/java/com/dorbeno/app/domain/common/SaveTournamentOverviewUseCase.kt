/*
 * Forwards a tournament overview to StateRepository; the parameter is nullable, so a null reaches
 * the repository unchanged.
 */
package com.dorbeno.app.domain.common

import com.dorbeno.app.data.repos.StateRepository
import com.dorbeno.uds.network.api.GetTournamentOverviewResponse

class SaveTournamentOverviewUseCase(private val stateRepo: StateRepository) {
    operator fun invoke(tournament: GetTournamentOverviewResponse?) {
        stateRepo.saveTournamentOverview(tournament)
    }
}
