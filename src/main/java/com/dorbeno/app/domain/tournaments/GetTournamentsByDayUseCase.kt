/*
 * Lists tournaments for one sport and language within a time window, delegating entirely to the
 * repository.
 */
package com.dorbeno.app.domain.tournaments

import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.common.entity.SportType
import com.dorbeno.app.data.repos.TournamentRepository
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.domain.Tournament

class GetTournamentsByDayUseCase(private val tournamentRepository: TournamentRepository) {
    operator fun invoke(
            sport: SportType,
            lang: String,
            from: Long,
            to: Long
    ): NetworkLiveData<SingleEvent<List<Tournament>>> =
            tournamentRepository.getTournamentsByDay(sport, lang, from, to)
}
