/*
 * Fetches a game by id and language from the repository, as network live data wrapping a
 * single-use event.
 */
package com.dorbeno.app.domain.games

import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.data.repos.GameRepository
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.domain.Game

class GetGameByIdUseCase(val gameRepository: GameRepository) {

    operator fun invoke(id: String, lang: String): NetworkLiveData<SingleEvent<Game>> =
        gameRepository.getGameById(id, lang)
}
