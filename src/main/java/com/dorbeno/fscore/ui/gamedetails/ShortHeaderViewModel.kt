/*
 * Hands the fragment the game stream returned by the use case; each call invokes the use case
 * anew.
 */
package com.dorbeno.fscore.ui.gamedetails

import androidx.lifecycle.LiveData
import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.app.domain.common.GetGameUseCase
import com.dorbeno.uds.network.domain.Game

class ShortHeaderViewModel(private val getGameUseCase: GetGameUseCase) : BaseViewModel() {

    fun subscribeOnGameUpdates(): LiveData<Game> {
        return getGameUseCase()
    }
}
