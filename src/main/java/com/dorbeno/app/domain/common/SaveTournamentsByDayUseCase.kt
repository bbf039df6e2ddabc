/*
 * Passes a list of tournaments to StateRepository.saveTournamentsByDay;
 * GetSavedTournamentsByDayUseCase reads the per-day list back from the same repository.
 */
package com.dorbeno.app.domain.common

import com.dorbeno.app.data.repos.StateRepository
import com.dorbeno.uds.network.domain.Tournament

class SaveTournamentsByDayUseCase(private val stateRepository: StateRepository) {
    operator fun invoke(tournaments: List<Tournament>) {
        stateRepository.saveTournamentsByDay(tournaments)
    }
}
