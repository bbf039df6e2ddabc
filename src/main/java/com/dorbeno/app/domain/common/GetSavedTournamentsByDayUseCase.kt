/*
 * Reads the per-day tournament list from StateRepository as LiveData; SaveTournamentsByDayUseCase
 * writes through the same repository.
 */
package com.dorbeno.app.domain.common

import androidx.lifecycle.LiveData
import com.dorbeno.app.data.repos.StateRepository
import com.dorbeno.uds.network.domain.Tournament

class GetSavedTournamentsByDayUseCase(private val stateRepository: StateRepository) {
    operator fun invoke(): LiveData<List<Tournament>> {
        return stateRepository.getSavedTournamentsByDay()
    }
}
