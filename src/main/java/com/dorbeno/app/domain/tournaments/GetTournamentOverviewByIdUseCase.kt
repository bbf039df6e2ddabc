/*
 * Exposes a tournament's overview as a callable use case, passing id and language straight to the
 * repository.
 */
package com.dorbeno.app.domain.tournaments

import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.data.repos.TournamentRepository
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.api.GetTournamentOverviewResponse

class GetTournamentOverviewByIdUseCase(private val tournamentRepository: TournamentRepository) {
    operator fun invoke(
            id: String,
            lang: String
    ): NetworkLiveData<SingleEvent<GetTournamentOverviewResponse>> {
        // Callers observe the repository's live data directly, and each result arrives wrapped as
        // a one-shot event.
        return tournamentRepository.getTournamentOverviewById(id, lang)
    }
}
