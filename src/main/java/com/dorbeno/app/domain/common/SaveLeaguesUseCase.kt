/*
 * Passes a whole leagues response to StateRepository.saveLeagues; GetLeaguesUseCase observes
 * leagues updates from the same repository.
 */
package com.dorbeno.app.domain.common

import com.dorbeno.app.data.repos.StateRepository
import com.dorbeno.uds.network.api.GetLeaguesResponse

class SaveLeaguesUseCase(private val stateRepo: StateRepository) {
    operator fun invoke(leagues: GetLeaguesResponse) {
        stateRepo.saveLeagues(leagues)
    }
}
