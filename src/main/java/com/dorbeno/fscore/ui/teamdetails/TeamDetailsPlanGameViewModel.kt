/*
 * Finds a planned game for a team relative to a reference time. request passes Params.now and the
 * team to the filter use case inside launch, then posts the result's value to planGame. Team
 * updates come from GetTeamUseCase as LiveData.
 */
package com.dorbeno.fscore.ui.teamdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.app.domain.common.GetTeamUseCase
import com.dorbeno.app.domain.team.FilterTeamDetailsPlanGameUseCase
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.TeamFull

class TeamDetailsPlanGameViewModel(
    private val filterTeamDetailsPlanGameUseCase: FilterTeamDetailsPlanGameUseCase,
    private val getTeamUseCase: GetTeamUseCase
) : BaseViewModel() {

    val planGame = MutableLiveData<Game>()

    fun request(team: TeamFull, params: Params) {
        launch {
            val result = filterTeamDetailsPlanGameUseCase.invoke(params.now, team)
            planGame.postValue(result.value)
        }
    }

    fun subscribeOnTeamUpdates() : LiveData<TeamFull> {
        return getTeamUseCase()
    }

    /**
     * Holds the reference time, which request hands to the filter use case as its first argument.
     */
    data class Params(
        val now: Long
    )

}
