/*
 * Serves face-to-face data to the screen. request launches a coroutine through BaseViewModel, runs
 * the filter use case for the game and the requested games count, and posts the result's inner
 * value to faceToFace. postValue lets the post happen off the main thread. subscribeOnGameUpdates
 * passes along the game use case's LiveData without change.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter.f2f

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.app.common.entity.gamedetails.f2f.FaceToFace
import com.dorbeno.app.domain.common.GetGameUseCase
import com.dorbeno.app.domain.games.FilterGameDetailsFaceToFaceUseCase
import com.dorbeno.uds.network.domain.Game

class GameDetailsFaceToFaceViewModel(private val filterGameDetailsFaceToFaceUseCase: FilterGameDetailsFaceToFaceUseCase, private val getGameUseCase: GetGameUseCase) : BaseViewModel() {

    val faceToFace: MutableLiveData<FaceToFace> = MutableLiveData()

    fun request(game: Game, requestGamesCount: Int) {
        launch {
            val value = filterGameDetailsFaceToFaceUseCase.invoke(game, requestGamesCount)
            // Posts the inner value of the use case's result, not the wrapper itself.
            faceToFace.postValue(value.value)
        }
    }

    fun subscribeOnGameUpdates(): LiveData<Game> = getGameUseCase.invoke()
}
