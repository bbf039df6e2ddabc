/*
 * Declares a single-game lookup by id and language, which returns the Game wrapped in SingleEvent,
 * plus cancelRequest.
 */
package com.dorbeno.app.data.rest.service

import androidx.lifecycle.MutableLiveData
import com.dorbeno.android.core.entity.NetworkState
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.domain.Game

interface GameService {
    fun fetchGameById(
        id: String,
        lang: String,
        networkState: MutableLiveData<NetworkState>,
        onSuccess: (SingleEvent<Game>) -> Unit
    )

    fun cancelRequest()
}
