/*
 * Holds the page of match facts shown for a game and tells the screen when every fact is loaded;
 * it also gives access to the live game stream.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.app.common.entity.gamedetails.MatchFactItem
import com.dorbeno.app.domain.common.GetGameUseCase
import com.dorbeno.app.domain.games.FilterGameDetailsMatchFactsUseCase
import com.dorbeno.uds.network.domain.Game

class MatchFactsViewModel(private val filterGameDetailsMatchFactsUseCase: FilterGameDetailsMatchFactsUseCase, private val getGameUseCase: GetGameUseCase): BaseViewModel() {
    val matchFacts: MutableLiveData<List<MatchFactItem>> = MutableLiveData()


    fun isEnd(game: Game): Boolean {
        // Compares counts only. For example, 10 facts in the game and 10 loaded gives true, and a
        // null list on both sides also gives true.
        return game.matchFacts?.size == matchFacts.value?.size
    }

    fun request(game: Game, limit: Int) {
        // Reads the use case result's current value and posts it to the main thread; a missing
        // value posts null.
        matchFacts.postValue(filterGameDetailsMatchFactsUseCase.invoke(game, limit).value)
    }

    fun subscribeOnGameUpdates(): LiveData<Game> = getGameUseCase.invoke()

}
