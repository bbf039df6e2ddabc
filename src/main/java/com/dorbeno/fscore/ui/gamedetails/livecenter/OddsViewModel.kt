/*
 * Exposes the live game stream from GetGameUseCase, in the same way MatchInfoViewModel does, and
 * keeps no state.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter

import androidx.lifecycle.LiveData
import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.app.domain.common.GetGameUseCase
import com.dorbeno.uds.network.domain.Game

class OddsViewModel(private val getGameUseCase: GetGameUseCase): BaseViewModel() {
    fun subscribeOnGameUpdates(): LiveData<Game> = getGameUseCase.invoke()
}
