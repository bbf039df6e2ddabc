/*
 * Loads a team's recent matches. request runs the filter use case with the game count and the team
 * inside launch, then posts the result's value to games. subscribeOnTeamUpdates returns the
 * TeamFull LiveData from GetTeamUseCase.
 */
package com.dorbeno.fscore.ui.teamdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.app.common.entity.teamdetails.LastMatches
import com.dorbeno.app.domain.common.GetTeamUseCase
import com.dorbeno.app.domain.team.FilterTeamDetailsLastGamesUseCase
import com.dorbeno.uds.network.domain.TeamFull

class TeamDetailsLastMatchesGameViewModel(
    private val filterTeamDetailsLastGamesUseCase: FilterTeamDetailsLastGamesUseCase,
    private val getTeamUseCase: GetTeamUseCase
) : BaseViewModel() {

    /**
     * Only postValue writes to this, so a result produced off the main thread still reaches
     * observers on the main thread.
     */
    val games = MutableLiveData<LastMatches>()

    fun request(team: TeamFull, gamesCount: Int) {
        launch {
            val result = filterTeamDetailsLastGamesUseCase.invoke(gamesCount, team)
            games.postValue(result.value)
        }
    }

    fun subscribeOnTeamUpdates() : LiveData<TeamFull> {
        return getTeamUseCase()
    }

}
