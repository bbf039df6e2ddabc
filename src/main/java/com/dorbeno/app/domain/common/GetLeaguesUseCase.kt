/*
 * Returns StateRepository's leagues update stream, with its type inferred from that repository
 * method.
 */
package com.dorbeno.app.domain.common

import com.dorbeno.app.data.repos.StateRepository

class GetLeaguesUseCase(
    private val stateRepo: StateRepository
) {
    operator fun invoke() = stateRepo.subscribeOnLeaguesUpdates()
}
