/*
 * Passes one Game to StateRepository.saveGame; GetGameUseCase observes game updates from the same
 * repository.
 */
package com.dorbeno.app.domain.common

import com.dorbeno.app.data.repos.StateRepository
import com.dorbeno.uds.network.domain.Game

class SaveGameUseCase(
    private val stateRepo: StateRepository
) {
    operator fun invoke(game: Game) {
        stateRepo.saveGame(game)
    }
}
