/*
 * Loads a team's standings for a language by delegating to TeamRepository.getTeamStandings. It
 * returns the repository's NetworkLiveData as is and adds no logic of its own.
 */
package com.dorbeno.app.domain.team

import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.data.repos.TeamRepository
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.api.GetTeamStandingsResponse

class GetTeamDetailsStandingsUseCase(private val teamRepository: TeamRepository) {

    operator fun invoke(
        id: String,
        lang: String
    ): NetworkLiveData<SingleEvent<GetTeamStandingsResponse>> {
        return teamRepository.getTeamStandings(id, lang)
    }
}
