/*
 * Hands out the repository's live tournament count LiveData as is, adding no logic of its own.
 */
package com.dorbeno.app.domain.lives

import androidx.lifecycle.LiveData
import com.dorbeno.app.data.repos.TournamentRepository

class GetLiveTournamentsCountUseCase(val tournamentRepository: TournamentRepository) {

    operator fun invoke(): LiveData<Int> =  tournamentRepository.getLiveTournamentsCount()
}
