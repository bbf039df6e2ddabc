/*
 * Loads the league list for a sport, language and domain and exposes its progress and result as
 * LiveData. Each request posts Params to a trigger, map turns them into a listing from
 * GetLeaguesListUseCase, and both public streams switchMap onto that listing, so observers only
 * follow the latest request. Retry acts on the current listing; saving is a separate pass-through.
 */
package com.dorbeno.fscore.ui.leagues

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.app.common.entity.SportType
import com.dorbeno.app.data.repos.StateRepository
import com.dorbeno.app.domain.common.SaveLeaguesUseCase
import com.dorbeno.app.domain.tournaments.GetLeaguesListUseCase
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.api.GetLeaguesResponse

class LeaguesViewModel(
    private val saveLeaguesUseCase: SaveLeaguesUseCase,
    private val getLeaguesListUseCase: GetLeaguesListUseCase,
    private val stateRepository: StateRepository
) : BaseViewModel() {

    private val fetchLeaguesTrigger = MutableLiveData<Params>()

    private val leaguesListing = Transformations.map(fetchLeaguesTrigger) {
        // The sport's enum name is lowercased, so SOCCER is sent as soccer.
        getLeaguesListUseCase.invoke(it.sport.name.toLowerCase(), it.lang, it.domain)
    }

    val networkState = Transformations.switchMap(leaguesListing) { it.networkState }

    val leaguesListData: LiveData<SingleEvent<GetLeaguesResponse>> =
        Transformations.switchMap(leaguesListing) { it.data }

    fun request(params: Params) {
        // setValue must run on the main thread; posting equal Params still starts a new listing.
        fetchLeaguesTrigger.value = params
    }

    fun retry() {
        // Does nothing before the first request or while no stream is observed, since the mapped
        // value is then null.
        leaguesListing.value?.retry()
    }

    fun saveLeaguesIntoRepo(leagues: GetLeaguesResponse) {
        saveLeaguesUseCase(leagues)
    }

    data class Params(
        val sport: SportType,
        val lang: String,
        val domain: String
    )
}
