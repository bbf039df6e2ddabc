/*
 * Fetches one tournament's overview, saves each result through the save use case and republishes
 * it for the screen, along with the fetch's network state. request puts the use case's
 * NetworkLiveData into the trigger. switchMap splits that into data and networkState, and the
 * mediator in init saves and then emits each overview that arrives.
 */
package com.dorbeno.fscore.ui.tournamentdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.dorbeno.android.core.entity.NetworkState
import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.domain.common.SaveTournamentOverviewUseCase
import com.dorbeno.app.domain.tournaments.GetTournamentOverviewByIdUseCase
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.api.GetTournamentOverviewResponse

class TournamentDetailsViewModel(
    private val getTournamentOverviewByIdUseCase: GetTournamentOverviewByIdUseCase,
    private val saveTournamentOverviewUseCase: SaveTournamentOverviewUseCase
) : BaseViewModel() {

    data class Params(val id: String, val lang: String)

    /**
     * The trigger holds the NetworkLiveData itself, so the use case runs inside request rather
     * than in a map over Params.
     */
    private val tournamentOverviewTrigger =
        MutableLiveData<NetworkLiveData<SingleEvent<GetTournamentOverviewResponse>>>()

    private val rawTournamentOverview: LiveData<SingleEvent<GetTournamentOverviewResponse>> =
        Transformations.switchMap(tournamentOverviewTrigger) { it.data }
    val networkState: LiveData<NetworkState> =
        Transformations.switchMap(tournamentOverviewTrigger) { it.networkState }

    val tournamentOverview = MediatorLiveData<GetTournamentOverviewResponse>()

    init {
        tournamentOverview.addSource(rawTournamentOverview) { newData ->
            newData?.peekContent()?.let { newValue ->
                saveTournamentOverviewUseCase(newValue)
                tournamentOverview.value = newValue
            }
        }
    }

    /**
     * Index of the chosen tab, starting at the first one, with no effect on loading.
     */
    var selectedTab: Int = 0

    fun request(params: Params) {
        tournamentOverviewTrigger.value =
            getTournamentOverviewByIdUseCase(params.id, params.lang)
    }

    fun retry() {
        // Does nothing before the first request, because the trigger is still empty.
        tournamentOverviewTrigger.value?.retry()
    }
}
