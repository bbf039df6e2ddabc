/*
 * Exposes a game's filtered transcript as LiveData. Each `request` overload runs the filter use
 * case inside `launch`, with or without a filter type, and posts the result's `value` to
 * `transcript`. Because `postValue` is used, the list can be produced off the main thread and
 * still reach observers on it. Game updates are handed straight from the get-game use case.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter

import androidx.lifecycle.MutableLiveData
import com.dorbeno.android.core.entity.ItemMarker
import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.app.domain.common.GetGameUseCase
import com.dorbeno.app.domain.games.FilterGameDetailsTranscriptUseCase
import com.dorbeno.uds.network.domain.Game

class GameDetailsTranscriptViewModel(
        private val filterGameDetailsTranscriptUseCase: FilterGameDetailsTranscriptUseCase,
        private val getGameUseCase: GetGameUseCase
) : BaseViewModel() {

    val transcript: MutableLiveData<List<ItemMarker>> = MutableLiveData()

    fun request(type: Int, game: Game) {
        launch {
            val data = filterGameDetailsTranscriptUseCase(type, game)
            transcript.postValue(data.value)
        }
    }

    fun request(game: Game) {
        launch {
            val data = filterGameDetailsTranscriptUseCase(game)
            transcript.postValue(data.value)
        }
    }

    fun subscribeOnGameUpdates() = getGameUseCase()
}
