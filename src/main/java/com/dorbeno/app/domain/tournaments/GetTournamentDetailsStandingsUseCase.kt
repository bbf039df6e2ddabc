/*
 * Fetches standings for one tournament season by delegating to
 * TournamentRepository.getTournamentStandings with tournament id, season id and language,
 * returning the repository's NetworkLiveData of SingleEvent responses without further processing.
 */
package com.dorbeno.app.domain.tournaments

import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.data.repos.TournamentRepository
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.api.GetTournamentStandingResponse

class GetTournamentDetailsStandingsUseCase(val tournamentRepository: TournamentRepository) {

    operator fun invoke(
        tournamentId: String,
        seasonId: String,
        lang: String,
    ): NetworkLiveData<SingleEvent<GetTournamentStandingResponse>> {
        return tournamentRepository.getTournamentStandings(tournamentId, seasonId, lang)
    }

}
