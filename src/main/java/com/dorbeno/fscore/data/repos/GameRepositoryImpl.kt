/*
 * Loads a single game by id through GameService and returns it as a NetworkLiveData of data and
 * network state. Its retry repeats the fetch into the same LiveData. The last fetched game is
 * cached and shown at once, but only when its id matches the request.
 */
package com.dorbeno.fscore.data.repos

import androidx.lifecycle.MutableLiveData
import com.dorbeno.android.core.entity.NetworkState
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.data.repos.GameRepository
import com.dorbeno.app.data.rest.service.GameService
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.domain.Game

class GameRepositoryImpl(
    private val gameService: GameService
) : GameRepository {

    private var cachedGameInMemory: SingleEvent<Game>? = null

    override fun getGameById(id: String, lang: String): NetworkLiveData<SingleEvent<Game>> {

        val state = MutableLiveData<NetworkState>()
        val data = MutableLiveData<SingleEvent<Game>>()

        data.value = cachedGameOrNull(cachedGameInMemory, id)

        // The fetch runs on every call, even when a matching cached game was already shown.
        fetchGameData(id, lang, state, data)

        return NetworkLiveData(data, state) {
            fetchGameData(id, lang, state, data)
        }
    }

    private fun fetchGameData(
        id: String,
        lang: String,
        state: MutableLiveData<NetworkState>,
        data: MutableLiveData<SingleEvent<Game>>
    ) {
        debug(this, "fetchGameData: state=${state.value}")
        gameService.fetchGameById(id, lang, state) {
            debug(this, "fetchGameData: onSuccess")
            this.cachedGameInMemory = it
            data.postValue(it)
        }
    }

    private fun cachedGameOrNull(
        oldEvent: SingleEvent<Game>?,
        newGameId: String
    ): SingleEvent<Game>? = when {
        oldEvent == null || oldEvent.peekContent() == null -> null
        // Example: if the cache holds game "a", a request for "a" shows it at once, while a
        // request for "b" starts with null until its own fetch posts.
        oldEvent.peekContent().id != newGameId -> null
        else -> oldEvent
    }
}
