/*
 * Supplies a tournament details screen with game lists from two sources: a shared overview stream
 * and a per-tournament games fetch. Calling requestAllGames sets a trigger that starts a fetch,
 * and switchMap unwraps that fetch's data into allGames and its network state into networkState;
 * retry reruns the latest fetch. filterGames attaches the overview to games for a single emission,
 * picking the last or planned games by type and sorting them. The transformations only run while
 * something observes games, allGames or networkState.
 */
package com.dorbeno.fscore.ui.tournamentdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.dorbeno.android.core.entity.NetworkState
import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.tournamentdetails.TournamentGameItem
import com.dorbeno.app.common.entity.tournamentdetails.TournamentGameType
import com.dorbeno.app.domain.common.GetTournamentDetailsOverviewUseCase
import com.dorbeno.app.domain.tournaments.FilterTournamentDetailsGamesUseCase
import com.dorbeno.app.domain.tournaments.GetTournamentDetailsGamesByIdUseCase
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.api.GetTournamentOverviewResponse
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.Tournament

class TournamentDetailsGamesViewModel(
    getTournamentOverviewUseCase: GetTournamentDetailsOverviewUseCase,
    getTournamentDetailsGamesByIdUseCase: GetTournamentDetailsGamesByIdUseCase,
    private val filterTournamentDetailsGamesUseCase: FilterTournamentDetailsGamesUseCase
) : BaseViewModel() {

    /**
     * Obtained once at construction, so every filterGames call reads from this same stream.
     */
    private val tournamentOverview: LiveData<GetTournamentOverviewResponse> = getTournamentOverviewUseCase()

    private val fetchAllGamesTrigger = MutableLiveData<InputParams>()
    private val _allGamesResponse: LiveData<NetworkLiveData<SingleEvent<Tournament>>> =
        Transformations.map(fetchAllGamesTrigger) {
            // Each new trigger value starts a new request; tournamentId and lang must be set
            // before requestAllGames, or the !! throws inside the map.
            getTournamentDetailsGamesByIdUseCase(
                it.tournamentId!!, it.lang!!
            )
        }
    /**
     * Switching to each new response stops emissions from an earlier fetch from reaching allGames.
     */
    private val allGamesResponse: LiveData<SingleEvent<Tournament>> =
        Transformations.switchMap(_allGamesResponse) { it.data }

    val games = MediatorLiveData<List<TournamentGameItem>>().apply {
    }

    val allGames = MediatorLiveData<List<ExpandableGroup<*>>>().apply {
        addSource(allGamesResponse) {
            // Null emissions are skipped; otherwise the wrapped Tournament is grouped by the
            // filter use case.
            it?.apply {
                value = filterTournamentDetailsGamesUseCase(peekContent())
            }
        }
    }

    /**
     * Follows the same latest response as allGames, so the state always belongs to the most recent
     * fetch.
     */
    val networkState: LiveData<NetworkState> = Transformations.switchMap(_allGamesResponse) { it.networkState }

    /**
     * Only LAST and PLANNED map to overview lists; any other type, or a null list in the response,
     * yields an empty list.
     */
    private fun gamesByType(response: GetTournamentOverviewResponse, gameType: TournamentGameType): List<Game> =
        when (gameType) {
            TournamentGameType.LAST -> response.last
            TournamentGameType.PLANNED -> response.future
            else -> emptyList()
        }.orEmpty()

    fun filterGames(inputParams: InputParams) {
        launch {
            // A call made while an earlier one has not yet had an overview emission replaces that
            // one's source, as MediatorLiveData rejects the same source with another observer.
            games.removeSource(tournamentOverview)
            games.addSource(tournamentOverview) {
                it?.apply {
                    games.value =
                        filterTournamentDetailsGamesUseCase(
                            FilterTournamentDetailsGamesUseCase.Builder(
                                gamesByType(this, inputParams.gameType),
                                inputParams.gameType
                            ).sortDesc()
                        )
                }
                // Only the first overview emission is used
                games.removeSource(tournamentOverview)
            }
        }
    }

    /**
     * Uses the same single-emission pattern as the other overload, but sorts ascending and filters
     * by afterDate.
     */
    fun filterGames(inputParams: InputParams, afterDate: Long) {
        launch {
            games.removeSource(tournamentOverview)
            games.addSource(tournamentOverview) {
                it?.apply {
                    games.value =
                        filterTournamentDetailsGamesUseCase(
                            FilterTournamentDetailsGamesUseCase.Builder(
                                gamesByType(this, inputParams.gameType),
                                inputParams.gameType
                            ).sortAsc()
                                .filterByDate(afterDate)
                        )
                }
                // Only the first overview emission is used
                games.removeSource(tournamentOverview)
            }
        }
    }

    /**
     * Only setting a new value triggers a fetch; changing fields of an InputParams that was
     * already passed in starts no request.
     */
    fun requestAllGames(inputParams: InputParams) {
        fetchAllGamesTrigger.value = inputParams
    }

    fun retry() {
        // This does nothing before the first requestAllGames, because the response holds no value
        // until then.
        _allGamesResponse.value?.retry()
    }

    data class InputParams(
        var gameType: TournamentGameType,
        var tournamentId: String? = null,
        var lang: String? = null
    )
}
