/*
 * Exposes a team's standings to the screen. A Params value set through requestTournaments starts a
 * use-case request, and the result is split into a data stream and a network-state stream.
 * Tournaments are derived from the response data. filterStandings stores the chosen type and
 * tournament and fills standings once from the current team. retry acts on the latest request.
 */
package com.dorbeno.fscore.ui.teamdetails.standings

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.dorbeno.android.core.entity.NetworkState
import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.domain.common.GetTeamUseCase
import com.dorbeno.app.domain.team.FilterTeamDetailsStandingsUseCase
import com.dorbeno.app.domain.team.GetTeamDetailsStandingsUseCase
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.api.GetTeamStandingsResponse
import com.dorbeno.uds.network.domain.StandingType
import com.dorbeno.uds.network.domain.TeamFull
import com.dorbeno.uds.network.domain.Tournament

class TeamDetailsStandingsViewModel(
    getTeamUseCase: GetTeamUseCase,
    private val getTeamDetailsStandingsUseCase: GetTeamDetailsStandingsUseCase,
    private val filterTeamDetailsStandingsUseCase: FilterTeamDetailsStandingsUseCase
) : BaseViewModel() {

    private val fetchStandingsTrigger = MutableLiveData<Params>()
    /**
     * Each new Params value calls the use case again and produces a fresh NetworkLiveData; the
     * switchMaps below follow only the newest one.
     */
    private val _standingsResponse: LiveData<NetworkLiveData<SingleEvent<GetTeamStandingsResponse>>> =
        Transformations.map(fetchStandingsTrigger) {
            getTeamDetailsStandingsUseCase(it.id, it.lang)
        }
    private val standingsResponse: LiveData<SingleEvent<GetTeamStandingsResponse>> =
        Transformations.switchMap(_standingsResponse) { it.data }
    /**
     * Switches to the latest request's state, so an earlier request's state is no longer delivered
     * once new Params are set.
     */
    val networkState: LiveData<NetworkState> =
        Transformations.switchMap(_standingsResponse) { it.networkState }
    /**
     * The cast requires the use case to return a MutableLiveData; any other LiveData type throws
     * ClassCastException during construction.
     */
    val team = getTeamUseCase() as MutableLiveData<TeamFull>
    val standings = MediatorLiveData<List<ExpandableGroup<*>>>()

    /**
     * The tournaments are read through peekContent, and a null event or response passes null to
     * the filter use case.
     */
    val tournaments: LiveData<List<Tournament>> = Transformations.switchMap(standingsResponse) {
        filterTeamDetailsStandingsUseCase(it?.peekContent()?.tournaments)
    }

    private var standingsType = StandingType.HOST
    private var tournament: Tournament? = null

    fun filterStandings(
        standingsType: StandingType,
        tournament: Tournament,
        @StringRes titlePrefixResId: Int
    ) {
        this.standingsType = standingsType
        this.tournament = tournament
        // Each call adds team again, so a new selection filters again. If a call comes before team
        // has emitted for the previous one, the same source is added with a different observer,
        // and MediatorLiveData rejects that with IllegalArgumentException.
        standings.run {
            // Filters once with the current team, then stops observing it
            addSource(team) { teamFull ->
                teamFull?.let { t ->
                    value = filterTeamDetailsStandingsUseCase(
                        standingsType,
                        tournament,
                        t.id,
                        titlePrefixResId
                    )
                }
                // The source is removed even when team emitted null, so a null team leaves
                // standings unchanged.
                removeSource(team)
            }
        }
    }

    fun requestTournaments(params: Params) {
        // Every value that is set starts a new request, even when it equals the previous Params.
        // Uses setValue, so call it on the main thread.
        fetchStandingsTrigger.value = params
    }

    fun retry() {
        // Does nothing while no request has produced a value.
        _standingsResponse.value?.retry()
    }

    data class Params(
        val id: String,
        val lang: String
    )
}
