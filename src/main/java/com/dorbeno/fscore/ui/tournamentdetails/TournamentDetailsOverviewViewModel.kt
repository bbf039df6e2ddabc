/*
 * Serves a tournament overview stream to the screen and answers which overview sections the latest
 * response can fill. The view subscribes through subscribeOnTournamentUpdates, then passes each
 * emitted response to the has checks. Each check defers to the extension of the same name on the
 * response, and the view model keeps no state.
 */
package com.dorbeno.fscore.ui.tournamentdetails

import androidx.lifecycle.LiveData
import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.app.domain.common.GetTournamentDetailsOverviewUseCase
import com.dorbeno.app.extension.hasLastGamesInfo
import com.dorbeno.app.extension.hasPlannedGamesInfo
import com.dorbeno.app.extension.hasStandingsInfo
import com.dorbeno.app.extension.hasStandingsPreviewInfo
import com.dorbeno.uds.network.api.GetTournamentOverviewResponse

class TournamentDetailsOverviewViewModel(
    private val getTournamentOverviewUseCase: GetTournamentDetailsOverviewUseCase,
) : BaseViewModel() {

    /**
     * Runs the use case on every call and returns its LiveData unchanged, so callers should
     * observe the returned value instead of calling this again for each update.
     */
    fun subscribeOnTournamentUpdates(): LiveData<GetTournamentOverviewResponse> = getTournamentOverviewUseCase()

    fun hasLastGamesInfo(tournament: GetTournamentOverviewResponse) =
        tournament.hasLastGamesInfo()

    fun hasPlannedGamesInfo(tournament: GetTournamentOverviewResponse) =
        tournament.hasPlannedGamesInfo()

    fun hasStandingsPreviewInfo(tournament: GetTournamentOverviewResponse) =
        tournament.hasStandingsPreviewInfo()

    fun hasStandingsInfo(tournament: GetTournamentOverviewResponse) =
        tournament.hasStandingsInfo()
}
