/*
 * Holds the statistic rows for a game screen. request filters the given game's properties in a
 * coroutine and posts the result into statistic. subscribeOnGameUpdates hands out the game stream
 * on its own.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.app.common.entity.gamedetails.StatisticItem
import com.dorbeno.app.domain.common.GetGameUseCase
import com.dorbeno.app.domain.games.FilterGameDetailsStatisticUseCase
import com.dorbeno.uds.network.domain.Game

class GameDetailsStatisticViewModel(
    private val filterGameDetailsStatisticUseCase: FilterGameDetailsStatisticUseCase,

    private val getGameUseCase: GetGameUseCase
) : BaseViewModel() {

    /**
     * Holds no value until the first request posts one; each later request replaces the list.
     */
    val statistic = MutableLiveData<List<StatisticItem>>()

    fun subscribeOnGameUpdates(): LiveData<Game> =
        getGameUseCase.invoke()

    fun request(game: Game) {
        launch {
            statistic.postValue(
                filterGameDetailsStatisticUseCase.invoke(game.properties).value
            )
        }
    }

}
