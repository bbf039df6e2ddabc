/*
 * Loads a team's full details on request and exposes the loading state and the result as LiveData.
 * request() pushes Params into a trigger, a map turns each Params into a new NetworkLiveData from
 * the use case, and two switchMaps follow whichever NetworkLiveData is current. A new request
 * therefore moves both state and data to the new load together, while retry() re-runs only the
 * current one.
 */
package com.dorbeno.fscore.ui.teamdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.dorbeno.android.core.entity.NetworkState
import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.domain.common.SaveTeamUseCase
import com.dorbeno.app.domain.team.GetTeamByIdUseCase
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.domain.TeamFull

class TeamDetailsViewModel(
    private val getTeamById: GetTeamByIdUseCase,
    private val saveTeamUseCase: SaveTeamUseCase
) : BaseViewModel() {

    private val fetchTeamTrigger = MutableLiveData<Params>()

    /**
     * The map calls the use case once per new Params value, and only while networkState or team is
     * observed.
     */
    private val _team: LiveData<NetworkLiveData<SingleEvent<TeamFull>>> = Transformations.map(fetchTeamTrigger) { params ->
        getTeamById.invoke(params.id, params.lang, params.limit)
    }

    val networkState: LiveData<NetworkState> = Transformations.switchMap(_team) { it.networkState }
    val team: LiveData<SingleEvent<TeamFull>> = Transformations.switchMap(_team) { it.data }

    fun request(params: Params) {
        // setValue must be called on the main thread.
        fetchTeamTrigger.value = params
    }

    fun retry() {
        // Before the first request, or while _team has no computed value, this does nothing.
        _team.value?.retry()
    }

    fun saveTeamDataIntoRepo(team: TeamFull) {
        saveTeamUseCase(team)
    }

    data class Params(
        val id: String,
        val lang: String,
        val limit: Int = 100
    )
}
