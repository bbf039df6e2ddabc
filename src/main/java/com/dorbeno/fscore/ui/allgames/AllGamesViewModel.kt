/*
 * Turns a fetch request of sport, language and date range into a filtered list of tournament
 * groups. request sets a trigger, and map calls the use case for each new value, giving a
 * NetworkLiveData. switchMap unwraps that object's data and its network state separately. The
 * mediator saves results when the range starts today, then filters them with the current
 * games-list filter. retry re-runs the latest NetworkLiveData, and two methods expose live events
 * or selected-date updates only when the caller asks for them.
 */
package com.dorbeno.fscore.ui.allgames

import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.Transformations.switchMap
import com.dorbeno.android.core.entity.NetworkState
import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.common.entity.GamesListFilterType
import com.dorbeno.app.common.entity.SportType
import com.dorbeno.app.common.entity.TournamentGroupItem
import com.dorbeno.app.common.entity.live.LiveMatchEvent
import com.dorbeno.app.domain.common.SaveTournamentsByDayUseCase
import com.dorbeno.app.domain.tournaments.GetTournamentsByDayUseCase
import com.dorbeno.app.extension.toMills
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.fscore.data.repos.FscoreStateRepository
import com.dorbeno.app.domain.tournaments.FilterTournamentsByDayUseCase
import com.dorbeno.uds.network.domain.Tournament
import java.util.Calendar

class AllGamesViewModel(
    private val getTournamentsByDayUseCase: GetTournamentsByDayUseCase,
    private val stateRepository: FscoreStateRepository,
    private val saveTournamentsByDayUseCase: SaveTournamentsByDayUseCase,
    private val filterTournamentsByDayUseCase: FilterTournamentsByDayUseCase
) : BaseViewModel() {

    /**
     * Every value set here, even one equal to the last, causes a fresh use-case call through the
     * map below.
     */
    private val fetchGamesTrigger = MutableLiveData<Params>()
    /**
     * Kept as its own field so retry and networkState can reach the NetworkLiveData from the
     * latest request.
     */
    private val _tournamentsByDay: LiveData<NetworkLiveData<SingleEvent<List<Tournament>>>> =
        Transformations.map(fetchGamesTrigger) {
            getTournamentsByDayUseCase(it.sport, it.lang, it.from, it.to)
        }
    /**
     * switchMap drops the previous request's data source when a new request arrives, so stale
     * results are not delivered.
     */
    private val tournamentsByDay: LiveData<SingleEvent<List<Tournament>>> = switchMap(_tournamentsByDay) { it.data }
    val allTournaments = MediatorLiveData<List<TournamentGroupItem>>().also { mediator ->
        mediator.addSource(tournamentsByDay) { event ->
            launch {
                event?.peekContent()?.also {
                    // Only today's tournaments are cached
                    if (fetchGamesTrigger.value?.run { DateUtils.isToday(from.toMills()) } == true) saveTournamentsByDayUseCase(it)

                    // The non-null assertion assumes the filter LiveData already holds a value.
                    // The filter is read only when data arrives, so changing it does not re-filter
                    // through this mediator.
                    mediator.value = filterTournamentsByDayUseCase(it, stateRepository.getGamesListFilter().value!!)
                }
            }
        }
    }

    val gamesListFilterValue: LiveData<GamesListFilterType> = stateRepository.getGamesListFilter()
    /**
     * Follows the same NetworkLiveData as the tournament data, so loading and error state match
     * the latest request.
     */
    val networkState: LiveData<NetworkState> = switchMap(_tournamentsByDay) { it.networkState }

    /**
     * Returns null on any other day, which leaves the caller nothing to observe.
     */
    fun setLiveGamesObserve(isCurrentDay: Boolean): LiveData<List<LiveMatchEvent>>? = if (isCurrentDay) stateRepository.getSavedLiveEvents()
    else null

    fun setSelectDateObserve(isNeedObserve: Boolean): LiveData<Calendar>? = if (isNeedObserve) stateRepository.subscribeOnSelectedDateUpdates()
    else null

    fun request(params: Params) {
        // This uses setValue, so it must be called on the main thread.
        fetchGamesTrigger.value = params
    }

    fun retry() {
        // Does nothing before the first request, because the mapped value is still null.
        _tournamentsByDay.value?.retry()
    }

    /**
     * from is converted with toMills and checked with isToday to decide whether results are
     * cached.
     */
    data class Params(val sport: SportType, val lang: String, val from: Long, val to: Long)
}
