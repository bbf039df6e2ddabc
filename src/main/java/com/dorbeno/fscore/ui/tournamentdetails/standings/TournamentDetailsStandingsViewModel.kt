package com.dorbeno.fscore.ui.tournamentdetails.standings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.domain.common.GetTournamentDetailsOverviewUseCase
import com.dorbeno.app.domain.tournaments.FilterTournamentDetailsStandingsUseCase
import com.dorbeno.app.domain.tournaments.GetTournamentDetailsStandingsUseCase
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.fscore.R
import com.dorbeno.uds.network.api.GetTournamentOverviewResponse
import com.dorbeno.uds.network.api.GetTournamentStandingResponse
import com.dorbeno.uds.network.domain.StandingType

/**
 * The season tables of one standing type for the tournament saved by the details screen: fetched
 * for the tournament's newest season and grouped under a header per stage.
 */
class TournamentDetailsStandingsViewModel(
    getTournamentOverviewUseCase: GetTournamentDetailsOverviewUseCase,
    private val getTournamentDetailsStandingsUseCase: GetTournamentDetailsStandingsUseCase,
    private val filterTournamentDetailsStandingsUseCase: FilterTournamentDetailsStandingsUseCase,
    private val lang: String
) : BaseViewModel() {

    private val tournamentOverview: LiveData<GetTournamentOverviewResponse> = getTournamentOverviewUseCase()

    private val standingsRequest = MutableLiveData<NetworkLiveData<SingleEvent<GetTournamentStandingResponse>>>()
    /**
     * switchMap follows only the latest request's data, so an answer to a replaced request never
     * reaches standings.
     */
    private val standingsResponse: LiveData<SingleEvent<GetTournamentStandingResponse>> =
        Transformations.switchMap(standingsRequest) { it.data }

    /**
     * Read when the answer arrives, so the type from the latest requestStandings call applies. It
     * stays TOTAL until a call is made.
     */
    private var standingType = StandingType.TOTAL

    /**
     * The tables of the requested type, each stage preceded by its header.
     */
    val standings = MediatorLiveData<List<ExpandableGroup<*>>?>().apply {
        // A null event or one without content leaves the current tables in place.
        addSource(standingsResponse) { event ->
            event?.peekContent()?.let {
                value = filterTournamentDetailsStandingsUseCase(standingType, it, R.string.standings_group_label)
            }
        }
    }

    /**
     * Requests the tables of [standingType] once the tournament overview is at hand.
     */
    fun requestStandings(standingType: StandingType) {
        this.standingType = standingType
        // MediatorLiveData rejects re-adding the same source with a new observer, so remove the
        // earlier one first.
        standings.removeSource(tournamentOverview)
        standings.addSource(tournamentOverview) { overview ->
            overview?.let {
                // Detach on the first non-null overview so later overview updates don't fetch
                // again. A null overview keeps the observer waiting.
                standings.removeSource(tournamentOverview)
                // The first season the filter returns. With none, the id is empty and the request
                // is still sent.
                val seasonId = filterTournamentDetailsStandingsUseCase(it).firstOrNull()?.id.orEmpty()
                // Setting the request makes switchMap move to this request's data.
                standingsRequest.value = getTournamentDetailsStandingsUseCase(it.id, seasonId, lang)
            }
        }
    }
}
