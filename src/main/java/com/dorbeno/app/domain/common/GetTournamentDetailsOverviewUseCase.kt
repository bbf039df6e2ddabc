/*
 * Exposes StateRepository's tournament updates as LiveData of the overview response;
 * SaveTournamentOverviewUseCase writes through the same repository.
 */
package com.dorbeno.app.domain.common

import androidx.lifecycle.LiveData
import com.dorbeno.app.data.repos.StateRepository
import com.dorbeno.uds.network.api.GetTournamentOverviewResponse

class GetTournamentDetailsOverviewUseCase(private val stateRepo: StateRepository) {
    operator fun invoke(): LiveData<GetTournamentOverviewResponse> {
        return stateRepo.subscribeOnTournamentUpdates()
    }
}
