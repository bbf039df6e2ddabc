/*
 * Fetches a team by passing id, language and limit straight to TeamRepository.getTeamById and
 * returning its NetworkLiveData unchanged.
 */
package com.dorbeno.app.domain.team

import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.data.repos.TeamRepository
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.domain.TeamFull

class GetTeamByIdUseCase(private val teamRepository: TeamRepository) {

    operator fun invoke(id: String, lang: String, limit: Int): NetworkLiveData<SingleEvent<TeamFull>> {
        return teamRepository.getTeamById(id, lang, limit)
    }

}
