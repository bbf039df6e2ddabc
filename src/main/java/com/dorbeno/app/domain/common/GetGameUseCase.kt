/*
 * Exposes the game updates held by StateRepository as LiveData, for callers that observe the
 * current game.
 */
package com.dorbeno.app.domain.common

import androidx.lifecycle.LiveData
import com.dorbeno.app.data.repos.StateRepository
import com.dorbeno.uds.network.domain.Game

class GetGameUseCase(
    private val stateRepo: StateRepository,
) {
    operator fun invoke(): LiveData<Game> {
        return stateRepo.subscribeOnGameUpdates()
    }
}
