/*
 * Calls StateRepository.restoreEverything with no arguments and no result, the counterpart of
 * SaveAllEntitiesInCacheUseCase.
 */
package com.dorbeno.app.domain.common

import com.dorbeno.app.data.repos.StateRepository

class RestoreAllEntitiesFromCacheUseCase(
    private val stateRepo: StateRepository
) {
    operator fun invoke() {
        stateRepo.restoreEverything()
    }
}
