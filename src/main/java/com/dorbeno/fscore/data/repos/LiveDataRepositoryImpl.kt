/*
 * Stores and reads live match events by handing both to the injected StateRepository, so what it
 * saves is what getLiveStoreMatches observes.
 */
package com.dorbeno.fscore.data.repos

import androidx.lifecycle.LiveData
import com.dorbeno.app.common.entity.live.LiveMatchEvent
import com.dorbeno.app.data.repos.LiveDataRepository
import com.dorbeno.app.data.repos.StateRepository

class LiveDataRepositoryImpl(
    private val stateRepository: StateRepository
) : LiveDataRepository {

    override fun storeLiveMatchesEvents(liveMatchEvents: List<LiveMatchEvent>) {
        stateRepository.saveLiveEvents(liveMatchEvents)
    }

    override fun getLiveStoreMatches(): LiveData<List<LiveMatchEvent>> =
        stateRepository.getSavedLiveEvents()
}
