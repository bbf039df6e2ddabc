/*
 * Lets the overview screen decide which sections to show. For each emitted team it forwards the
 * info, tournament, finished-game and planned-game checks to TeamFull extensions, and it exposes
 * team updates from GetTeamUseCase.
 */
package com.dorbeno.fscore.ui.teamdetails

import androidx.lifecycle.LiveData

import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.app.domain.common.GetTeamUseCase
import com.dorbeno.app.extension.hasFinishedGames
import com.dorbeno.app.extension.hasInfo
import com.dorbeno.app.extension.hasPlannedGames
import com.dorbeno.app.extension.hasTournaments
import com.dorbeno.uds.network.domain.TeamFull

class TeamOverviewFragmentViewModel(
    private val getTeamUseCase: GetTeamUseCase
) : BaseViewModel() {

    fun hasInfo(team: TeamFull) = team.hasInfo()
    fun hasTournaments(team: TeamFull) = team.hasTournaments()
    fun hasFinishedGames(team: TeamFull) = team.hasFinishedGames()
    fun hasPlannedGames(team: TeamFull) = team.hasPlannedGames()
    /**
     * Each call invokes the use case again and returns the LiveData it gives.
     */
    fun subscribeOnTeamUpdates(): LiveData<TeamFull> = getTeamUseCase()
}
