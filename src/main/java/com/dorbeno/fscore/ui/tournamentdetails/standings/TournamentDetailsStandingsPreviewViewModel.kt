package com.dorbeno.fscore.ui.tournamentdetails.standings

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.domain.common.GetTournamentDetailsOverviewUseCase
import com.dorbeno.app.domain.tournaments.FilterTournamentDetailsStandingsUseCase
import com.dorbeno.uds.network.api.GetTournamentOverviewResponse

/**
 * The top rows of the total table from the tournament overview saved by the details screen.
 */
class TournamentDetailsStandingsPreviewViewModel(
    getTournamentOverviewUseCase: GetTournamentDetailsOverviewUseCase,
    private val filterTournamentDetailsStandingsUseCase: FilterTournamentDetailsStandingsUseCase
) : BaseViewModel() {

    private val tournamentOverview: LiveData<GetTournamentOverviewResponse> = getTournamentOverviewUseCase()

    /**
     * A header followed by at most the requested number of rows; empty without a table.
     */
    val standings = MediatorLiveData<List<ExpandableGroup<*>>?>()

    /**
     * Builds the preview from every overview update: the first [limit] rows under the [titleRes]
     * header.
     */
    fun requestStandings(limit: Int, @StringRes titleRes: Int) {
        // Drop the earlier observer first, because MediatorLiveData rejects re-adding the same
        // source with a new observer. Without this, a second call with another limit or title
        // would throw.
        standings.removeSource(tournamentOverview)
        // A null overview reaches the filter as an empty table, so the preview is rebuilt rather
        // than left with old rows.
        standings.addSource(tournamentOverview) { overview ->
            standings.value = filterTournamentDetailsStandingsUseCase(overview?.standing.orEmpty(), limit, titleRes)
        }
    }
}
