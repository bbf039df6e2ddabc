/*
 * Passes sport, language and domain straight to TournamentRepository.getLeagues and returns its
 * NetworkLiveData of SingleEvent-wrapped league responses unchanged.
 */
package com.dorbeno.app.domain.tournaments

import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.data.repos.TournamentRepository
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.api.GetLeaguesResponse

class GetLeaguesListUseCase(val tournamentRepository: TournamentRepository) {


	operator fun invoke(
		sport: String,
		lang: String,
		domain: String,
	): NetworkLiveData<SingleEvent<GetLeaguesResponse>> {
		return tournamentRepository.getLeagues(
			sport,
			lang,
			domain
		)
	}
}
