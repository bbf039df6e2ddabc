/*
 * Loads live tournaments through a LiveData chain: setting request params calls the use case, and
 * the data and network state of each result are followed as separate streams. Responses reach a
 * mediator that filters them in a coroutine and publishes the resulting groups. Nothing loads
 * until request is called, and retry acts on the latest result.
 */
package com.dorbeno.fscore.ui.livegames

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.dorbeno.android.core.entity.NetworkState
import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.common.entity.SportType
import com.dorbeno.app.common.entity.TournamentGroupItem
import com.dorbeno.app.data.repos.StateRepository
import com.dorbeno.app.domain.lives.GetLiveTournamentsUseCase
import com.dorbeno.app.domain.lives.FilterLiveTournamentsUseCase
import com.dorbeno.uds.network.api.GetLiveTournamentsResponse

class LiveGamesViewModel(
    private val getLiveTournamentsUseCase: GetLiveTournamentsUseCase,
    private val stateRepository: StateRepository,
    private val filterLiveTournamentsUseCase: FilterLiveTournamentsUseCase
) : BaseViewModel() {

    private val fetchTournamentsTrigger = MutableLiveData<Params>()
    private val _liveTournamentsResponse: LiveData<NetworkLiveData<GetLiveTournamentsResponse>> =
        Transformations.map(fetchTournamentsTrigger) {
            // The use case runs once for each new params value, and only while the chain has an
            // active observer.
            getLiveTournamentsUseCase(it.sport, it.lang, it.from, it.to)
        }
    private val liveTournamentsResponse: LiveData<GetLiveTournamentsResponse> =
        Transformations.switchMap(_liveTournamentsResponse) { it.data }
    val networkState: LiveData<NetworkState> = Transformations.switchMap(_liveTournamentsResponse) { it.networkState }
    val liveTournaments = MediatorLiveData<List<TournamentGroupItem>>().also {
        it.addSource(liveTournamentsResponse) { response ->
            // Filtering runs in a coroutine started by the base view model
            launch {
                // A null response is skipped, so the last published list stays in place.
                if (response != null) {
                    it.value = filterLiveTournamentsUseCase(response)
                }
            }
        }
    }

    fun cleanLiveEventsCache() {
        // Saving an empty list replaces any stored live events.
        stateRepository.saveLiveEvents(listOf())
    }

    /**
     * Triggers loading of live tournaments for the given params.
     */
    fun request(params: Params) {
        fetchTournamentsTrigger.value = params
    }

    fun retry() {
        // Does nothing if no request has produced a result yet.
        _liveTournamentsResponse.value?.retry()
    }

    data class Params(
        val sport: SportType,
        val lang: String,
        val from: Long,
        val to: Long
    )
}
