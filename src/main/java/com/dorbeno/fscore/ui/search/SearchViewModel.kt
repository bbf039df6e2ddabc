/*
 * Serves search results to the UI from two sources: a local search over the saved tournaments and
 * a filtered remote search. Each new Params on the trigger starts a new request. Both the network
 * state and the results follow the latest request. The remote mediator stores the filtered list of
 * each response. Each local search attaches the saved games once, stores one result and detaches.
 */
package com.dorbeno.fscore.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.dorbeno.android.core.entity.NetworkState
import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.common.entity.search.SearchResult
import com.dorbeno.app.domain.common.GetSavedTournamentsByDayUseCase
import com.dorbeno.app.domain.search.FilterRemoteSearchUseCase
import com.dorbeno.app.domain.search.LocalSearchUseCase
import com.dorbeno.app.domain.search.RemoteSearchUseCase
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.api.SearchResponse
import com.dorbeno.uds.network.domain.Tournament

class SearchViewModel(
    getSavedTournamentsByDayUseCase: GetSavedTournamentsByDayUseCase,
    private val localSearchUseCase: LocalSearchUseCase,
    private val remoteSearchUseCase: RemoteSearchUseCase,
    private val filterRemoteSearchUseCase: FilterRemoteSearchUseCase,
) : BaseViewModel() {

    private val allGames: LiveData<List<Tournament>>

    private val networkState: LiveData<NetworkState>

    fun getNetworkState(): LiveData<NetworkState> = networkState

    private val localSearch: MediatorLiveData<SearchResult>

    fun getLocalSearch(): MediatorLiveData<SearchResult> = localSearch

    data class Params(val query: String, val lang: String)

    private val remoteSearchTrigger = MutableLiveData<Params>()

    /**
     * Like any mapped LiveData, this only calls the use case while it has an active observer,
     * through the network state or the remote results.
     */
    private val remoteSearchResponse: LiveData<NetworkLiveData<SingleEvent<SearchResponse>>> =
        Transformations.map(remoteSearchTrigger) { params ->
            remoteSearchUseCase(
                params.query,
                params.lang
            )
        }

    /**
     * switchMap drops the previous request's data when new params arrive, so an older query's
     * response is not shown.
     */
    private val _remoteSearch: LiveData<SingleEvent<SearchResponse>> =
        Transformations.switchMap(remoteSearchResponse) { it.data }

    private val remoteSearch: MediatorLiveData<List<SearchResult>?>

    fun getRemoteSearch(): MediatorLiveData<List<SearchResult>?> = remoteSearch

    init {
        allGames = getSavedTournamentsByDayUseCase()
        // Uses the same request as the results, so the state always matches the current query.
        networkState = Transformations.switchMap(remoteSearchResponse) { it.networkState }

        localSearch = MediatorLiveData()
        remoteSearch = MediatorLiveData<List<SearchResult>?>()
            .apply {
                addSource(_remoteSearch) {
                    // A null event leaves the previous filtered list in place.
                    it?.peekContent()?.let { response ->
                        value = filterRemoteSearchUseCase(response)
                    }
                }
            }
    }

    fun localSearch(query: String) {
        launch {
            // Detaching first matters: MediatorLiveData throws if the same source is added again
            // with a different observer, as each new query would do.
            localSearch.removeSource(allGames)
            // Searches the saved games once, then stops observing them
            localSearch.apply {
                addSource(allGames) {
                    it?.let { value = localSearchUseCase(it, query) }
                    // Runs even on a null list, so a null emission detaches without a result.
                    removeSource(allGames)
                }
            }
        }
    }

    fun remoteSearch(params: Params) {
        remoteSearchTrigger.value = params
    }

    fun retry() {
        // Does nothing before the first remoteSearch call or while nothing observes the request.
        remoteSearchResponse.value?.retry()
    }

}
