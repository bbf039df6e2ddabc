/*
 * Fetches live tournaments for one sport and language between from and to by delegating to the
 * repository. It returns the repository's NetworkLiveData of the raw response directly.
 */
package com.dorbeno.app.domain.lives

import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.common.entity.SportType
import com.dorbeno.app.data.repos.TournamentRepository
import com.dorbeno.uds.network.api.GetLiveTournamentsResponse

class GetLiveTournamentsUseCase(val tournamentRepository: TournamentRepository) {

    operator fun invoke(sport: SportType, lang: String, from: Long, to: Long): NetworkLiveData<GetLiveTournamentsResponse> = tournamentRepository.getLiveTournaments(sport, lang, from, to)
}
