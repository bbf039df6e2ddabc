/*
 * Declares storing a list of live match events and reading the stored events back as LiveData.
 */
package com.dorbeno.app.data.repos

import androidx.lifecycle.LiveData

import com.dorbeno.app.common.entity.live.LiveMatchEvent

interface LiveDataRepository {
    fun storeLiveMatchesEvents(liveMatchEvents: List<LiveMatchEvent>)
    fun getLiveStoreMatches(): LiveData<List<LiveMatchEvent>>
}
