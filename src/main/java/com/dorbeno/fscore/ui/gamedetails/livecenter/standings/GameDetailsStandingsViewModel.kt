/*
 * Fetches a game's standings, filtered by view type and standing type, and publishes them as
 * expandable groups through the standings LiveData. It also hands out the game update stream from
 * the get-game use case. Callers observe both and call gameStandings whenever a new game arrives.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter.standings

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.StandingsViewType
import com.dorbeno.app.domain.common.GetGameUseCase
import com.dorbeno.app.domain.games.FilterGameDetailsStandingsUseCase
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.StandingType

class GameDetailsStandingsViewModel(
    private val getGameUseCase: GetGameUseCase,
    private val filterGameDetailsStandingsUseCase: FilterGameDetailsStandingsUseCase
) : BaseViewModel() {

    val standings: MutableLiveData<List<ExpandableGroup<*>>> = MutableLiveData()

    fun gameStandings(game: Game, viewType: StandingsViewType, type: StandingType, @StringRes groupLabelRes: Int) {
        launch {
            // Only the value of the use case's result is posted, and groupLabelRes is passed
            // through to it unchanged.
            val filteredStandings = filterGameDetailsStandingsUseCase.invoke(viewType, type, game, groupLabelRes).value
            // postValue lets the result be delivered from whatever thread launch runs on; if
            // several requests finish before the main thread dispatches, observers see only the
            // last list.
            standings.postValue(filteredStandings)
        }
    }

    fun subscribeOnGameUpdates(): LiveData<Game> {
        return getGameUseCase()
    }
}
