/*
 * Calls StateRepository.storeEverything with no arguments and no result, the counterpart of
 * RestoreAllEntitiesFromCacheUseCase.
 */
package com.dorbeno.app.domain.common

import com.dorbeno.app.data.repos.StateRepository

class SaveAllEntitiesInCacheUseCase(
    private val stateRepo: StateRepository
) {
    operator fun invoke() {
        stateRepo.storeEverything()
    }
}
