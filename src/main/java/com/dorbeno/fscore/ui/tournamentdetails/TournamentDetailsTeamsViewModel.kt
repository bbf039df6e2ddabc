/*
 * Loads a tournament's teams on request and publishes them as a filtered list of display items,
 * together with the load's network state. request writes Params into a trigger, and each trigger
 * value starts a use-case call whose NetworkLiveData feeds both rawTeams and networkState. A
 * mediator turns each arriving event into the filtered list.
 */
package com.dorbeno.fscore.ui.tournamentdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.dorbeno.android.core.entity.ItemMarker
import com.dorbeno.android.core.entity.NetworkState
import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.domain.tournaments.FilterTournamentDetailsTeamsUseCase
import com.dorbeno.app.domain.tournaments.GetTournamentDetailsTeamsByIdUseCase
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.api.GetTournamentTeamsResponse

class TournamentDetailsTeamsViewModel(
    private val getTournamentDetailsTeamsByIdUseCase: GetTournamentDetailsTeamsByIdUseCase,
    private val filterTournamentDetailsTeamsUseCase: FilterTournamentDetailsTeamsUseCase
) : BaseViewModel() {

    data class Params(val tournamentId: String, val lang: String)

    private val triggerTeams = MutableLiveData<Params>()

    /**
     * Every value set on triggerTeams, including Params equal to the last ones, runs the use case
     * again and replaces the current NetworkLiveData.
     */
    private val _teams: LiveData<NetworkLiveData<SingleEvent<GetTournamentTeamsResponse>>> =
        Transformations.map(triggerTeams) { params ->
            getTournamentDetailsTeamsByIdUseCase(params.tournamentId, params.lang)
        }
    /**
     * switchMap stops listening to the previous request's data, so late results from an older
     * request never reach teams.
     */
    private val rawTeams: LiveData<SingleEvent<GetTournamentTeamsResponse>> =
        Transformations.switchMap(_teams) { it.data }

    val teams: LiveData<List<ItemMarker>>
    val networkState: LiveData<NetworkState> = Transformations.switchMap(_teams) { it.networkState }

    init {
        val filteredTeams = MediatorLiveData<List<ItemMarker>>()
        filteredTeams.addSource(rawTeams) { newEvent ->
            newEvent?.peekContent()?.let{
                filteredTeams.value = filterTournamentDetailsTeamsUseCase(it)
            }
        }
        teams = filteredTeams
    }

    fun request(params: Params) {
        triggerTeams.value = params
    }

    /**
     * _teams holds a value only after request and while teams or networkState is observed, so
     * otherwise this does nothing.
     */
    fun retry() {
        _teams.value?.retry()
    }
}
