/*
 * Exposes a tournament's team list as a callable use case, passing id and language straight
 * through to the repository.
 */
package com.dorbeno.app.domain.tournaments

import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.data.repos.TournamentRepository
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.api.GetTournamentTeamsResponse

class GetTournamentDetailsTeamsByIdUseCase(private val tournamentRepository: TournamentRepository) {
    operator fun invoke(
            id: String,
            lang: String
    ): NetworkLiveData<SingleEvent<GetTournamentTeamsResponse>> {
        // The repository's live data is returned as is, with no mapping or caching here.
        return tournamentRepository.getTournamentTeams(id, lang)
    }
}
