/*
 * Produces the tournament list for a team. request hands the team's tournaments to the filter use
 * case inside launch and posts the result's value to tournaments. subscribeOnTeamUpdates returns
 * GetTeamUseCase's TeamFull LiveData.
 */
package com.dorbeno.fscore.ui.teamdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.app.common.entity.TournamentItem
import com.dorbeno.app.domain.common.GetTeamUseCase
import com.dorbeno.app.domain.team.FilterTeamDetailsTournamentsUseCase
import com.dorbeno.uds.network.domain.TeamFull

class TeamDetailsTournamentsViewModel(
    private val filterTeamDetailsTournamentsUseCase: FilterTeamDetailsTournamentsUseCase,
    private val getTeamUseCase: GetTeamUseCase
) : BaseViewModel() {

    val tournaments = MutableLiveData<List<TournamentItem>>()

    fun request(team: TeamFull) {
        launch {
            // If tournaments is null, !! throws NullPointerException inside the launched block, so
            // nothing is posted.
            val result = filterTeamDetailsTournamentsUseCase.invoke(team.tournaments!!)
            tournaments.postValue(result.value)
        }
    }

    fun subscribeOnTeamUpdates() : LiveData<TeamFull> {
        return getTeamUseCase()
    }

}
