/*
 * Hands the game stream from GetGameUseCase to a game info screen as LiveData; each call invokes
 * the use case again.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter

import androidx.lifecycle.LiveData
import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.app.domain.common.GetGameUseCase
import com.dorbeno.uds.network.domain.Game

class GameDetailsInfoViewModel(private val getGameUseCase: GetGameUseCase) : BaseViewModel() {

    fun subscribeOnGameUpdates(): LiveData<Game> =
        getGameUseCase.invoke()
}
