/*
 * Supplies header data for a game. request runs FilterGameDetailsHeaderUseCase inside launch and
 * posts its value to headerData, which observers read. subscribeOnGameUpdates hands back the game
 * LiveData from GetGameUseCase unchanged.
 */
package com.dorbeno.fscore.ui.gamedetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.app.common.entity.gamedetails.Header
import com.dorbeno.app.domain.common.GetGameUseCase
import com.dorbeno.app.domain.games.FilterGameDetailsHeaderUseCase
import com.dorbeno.app.extension.hasOdds
import com.dorbeno.uds.network.domain.Game

class GameDetailsHeaderViewModel(
    private val filterGameDetailsHeaderUseCase: FilterGameDetailsHeaderUseCase,
    private val getGameUseCase: GetGameUseCase
) : BaseViewModel() {

    fun subscribeOnGameUpdates(): LiveData<Game> {
        return getGameUseCase.invoke()
    }

    val headerData: MutableLiveData<Header> = MutableLiveData()

    fun request(game: Game) {
        launch {
            val result = filterGameDetailsHeaderUseCase.invoke(game)
            // postValue may be called from any thread, so headerData can be set from inside launch
            // whatever thread it runs on.
            headerData.postValue(result.value)
        }
    }

    fun getGameId(game: Game): String {
        // Throws if the game has no id.
        return game.id!!
    }

    fun hasOdds(game: Game): Boolean {
        return game.hasOdds()
    }
}
