/*
 * Gives an overview screen the live game and a set of per-game checks. Each has method calls the
 * Game extension of the same name. getGameId and getGameLiveId read fields straight from the game.
 * Apart from the use case, no state is kept.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter

import androidx.lifecycle.LiveData
import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.app.domain.common.GetGameUseCase
import com.dorbeno.app.extension.hasF2FPreviewInfo
import com.dorbeno.app.extension.hasFactsInfo
import com.dorbeno.app.extension.hasGameSummaryInfo
import com.dorbeno.app.extension.hasLiveZoneInfo
import com.dorbeno.app.extension.hasStandingsPreviewInfo
import com.dorbeno.app.extension.hasStatsInfo
import com.dorbeno.app.extension.hasTimelineInfo
import com.dorbeno.uds.network.domain.Game

class GameDetailsOverviewFragmentViewModel(private val getGameUseCase: GetGameUseCase) : BaseViewModel() {

    fun subscribeOnGameUpdates(): LiveData<Game> =
        getGameUseCase.invoke()

    fun hasLiveZoneInfo(game: Game) =
        game.hasLiveZoneInfo()

    /**
     * Throws a NullPointerException when the game has no id, so call it only for games whose id is
     * set.
     */
    fun getGameId(game: Game) =
        game.id!!

    /**
     * Returns liveZone as it is, with no null check, unlike getGameId.
     */
    fun getGameLiveId(game: Game) =
        game.liveZone

    fun hasF2FPreviewInfo(game: Game) =
        game.hasF2FPreviewInfo()

    fun hasStandingsPreviewInfo(game: Game) =
        game.hasStandingsPreviewInfo()

    fun hasTimelineInfo(game: Game) =
        game.hasTimelineInfo()

    fun hasFactsInfo(game: Game) =
        game.hasFactsInfo()

    fun hasGameSummaryInfo(game: Game) =
        game.hasGameSummaryInfo()

    fun hasStatsInfo(game: Game) =
        game.hasStatsInfo()

}
