/*
 * Keeps a list of main-event groups in step with the live game. Each game that GetGameUseCase
 * emits is passed through the main-events filter, and the filter's result becomes the value of
 * mainEventsLiveData.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.domain.common.GetGameUseCase
import com.dorbeno.app.domain.games.FilterGameDetailsMainEventsUseCase
import com.dorbeno.uds.network.domain.Game

class GameDetailsMainEventsViewModel(
    getGameUseCase: GetGameUseCase,
    private val filterGameDetailsMainEventsUseCase: FilterGameDetailsMainEventsUseCase
) : BaseViewModel() {

    private val gameLiveData: LiveData<Game> = getGameUseCase.invoke()

    /**
     * The game source is observed only while this mediator has active observers of its own.
     */
    val mainEventsLiveData = MediatorLiveData<List<ExpandableGroup<*>>>()

    init {
        mainEventsLiveData.apply {
            addSource(gameLiveData) { game ->
                value = filterGameDetailsMainEventsUseCase
                    .invoke(game).value
            }
        }
        // Sets an initial null, so observers get a value before the first game arrives.
        mainEventsLiveData.value = null
    }


}
