/*
 * Produces grouped lineup sections for one team of a game and also exposes the game stream.
 * filterLineups packs the three header strings and the game into LineupsInputData and runs the
 * filter use case in a coroutine. It then posts the result into lineups, which observers read.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.gamedetails.LineupsInputData
import com.dorbeno.app.domain.common.GetGameUseCase
import com.dorbeno.app.domain.games.FilterGameDetailsLineupsUseCase
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.TeamIndex

class GameDetailsLineupsViewModel(

    private val filterGameDetailsLineupsUseCase: FilterGameDetailsLineupsUseCase,
    private val getGameUseCase: GetGameUseCase
) : BaseViewModel() {

    /**
     * Holds no value until the first filterLineups call posts one; each later call replaces the
     * list.
     */
    val lineups = MutableLiveData<List<ExpandableGroup<*>>>()

    fun filterLineups(
        game: Game,
        teamIndex: TeamIndex,
        startHeader: String,
        substituteHeader: String,
        coachHeader: String
    ) {
        launch {
            // postValue works from whatever thread launch runs on; if two results are posted
            // before the main thread delivers them, observers see only the last one.
            lineups.postValue(
                filterGameDetailsLineupsUseCase.invoke(
                    teamIndex,
                    LineupsInputData(
                        startHeader = startHeader,
                        substituteHeader = substituteHeader,
                        coachHeader = coachHeader,
                        game = game
                    ),
                    false
                ).value
            )
        }
    }

    fun subscribeOnGameUpdates(): LiveData<Game> =
        getGameUseCase.invoke()
}
