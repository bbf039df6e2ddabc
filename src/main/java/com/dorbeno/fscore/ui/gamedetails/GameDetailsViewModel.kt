/*
 * Loads one game on demand. Each request pushes an id and language into a trigger, and each
 * trigger runs the lookup use case. The resulting holder's load state and game data are exposed as
 * two switched streams; retry reruns the latest holder, and saving goes straight to a second use
 * case.
 */
package com.dorbeno.fscore.ui.gamedetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.dorbeno.android.core.entity.NetworkState
import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.domain.common.SaveGameUseCase
import com.dorbeno.app.domain.games.GetGameByIdUseCase
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.domain.Game

class GameDetailsViewModel(
        private val getGameByIdUseCase: GetGameByIdUseCase,
        private val saveGameUseCase: SaveGameUseCase
) : BaseViewModel() {

    private val fetchGameTrigger = MutableLiveData<Params>()

    private val _game: LiveData<NetworkLiveData<SingleEvent<Game>>> = Transformations.map(fetchGameTrigger) { params ->
        getGameByIdUseCase.invoke(params.id, params.lang)
    }

    val networkState: LiveData<NetworkState> = Transformations.switchMap(_game) { it.networkState }
    val game: LiveData<SingleEvent<Game>> = Transformations.switchMap(_game) { it.data }

    fun request(params: Params) {
        fetchGameTrigger.value = params
    }

    fun retry() {
        // Does nothing before the first request, or while neither exposed stream is observed,
        // since the mapped value is then unset.
        _game.value?.retry()
    }

    fun saveGameIntoRepo(game: Game) {
        saveGameUseCase(game)
    }

    data class Params(val id: String,
                      val lang: String)

}
