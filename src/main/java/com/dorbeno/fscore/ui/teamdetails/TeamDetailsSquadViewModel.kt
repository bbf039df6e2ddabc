/*
 * Builds the expandable group list for a team's squad. request calls the filter use case inside
 * launch with the team and the text resource name of SquadType.COACH, then posts the result's
 * value to squad. subscribeOnTeamUpdates exposes GetTeamUseCase's TeamFull LiveData.
 */
package com.dorbeno.fscore.ui.teamdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.teamdetails.SquadType
import com.dorbeno.app.domain.common.GetTeamUseCase
import com.dorbeno.app.domain.team.FilterTeamDetailsSquadUseCase
import com.dorbeno.fscore.extensions.textResName
import com.dorbeno.uds.network.domain.TeamFull

class TeamDetailsSquadViewModel(
    private val filterTeamDetailsSquadUseCase: FilterTeamDetailsSquadUseCase,
    private val getTeamUseCase: GetTeamUseCase
) : BaseViewModel() {

    val squad = MutableLiveData<List<ExpandableGroup<*>>>()

    fun request(team: TeamFull) {
        launch {
            val result = filterTeamDetailsSquadUseCase.invoke(team, SquadType.COACH.textResName)
            squad.postValue(result.value)
        }
    }

    /**
     * Returns the use case's LiveData directly, and each call invokes the use case again.
     */
    fun subscribeOnTeamUpdates() : LiveData<TeamFull> {
        return getTeamUseCase()
    }

}
