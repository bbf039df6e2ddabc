/*
 * Delegates to TournamentRepository.getTournamentGames with the tournament id and language,
 * returning its NetworkLiveData that emits the tournament wrapped in SingleEvent.
 */
package com.dorbeno.app.domain.tournaments

import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.data.repos.TournamentRepository
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.domain.Tournament

class GetTournamentDetailsGamesByIdUseCase(val tournamentRepository: TournamentRepository) {

	operator fun invoke(id: String, lang: String): NetworkLiveData<SingleEvent<Tournament>> {
		return tournamentRepository.getTournamentGames(id, lang)
	}

}
