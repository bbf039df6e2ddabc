/*
 * Declares two team lookups by id and language. fetchTeamById returns TeamFull using a caller-set
 * limit, and fetchTeamStandings returns the standings response. Both report progress through a
 * caller-owned NetworkState LiveData.
 */
package com.dorbeno.app.data.rest.service

import androidx.lifecycle.MutableLiveData
import com.dorbeno.android.core.entity.NetworkState
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.api.GetTeamStandingsResponse
import com.dorbeno.uds.network.domain.TeamFull

interface TeamService {
    fun fetchTeamById(
        id: String,
        lang: String,
        limit: Int,
        networkState: MutableLiveData<NetworkState>,
        onSuccess: (SingleEvent<TeamFull>) -> Unit
    )

    fun fetchTeamStandings(
        id: String,
        lang: String,
        networkState: MutableLiveData<NetworkState>,
        onSuccess: (SingleEvent<GetTeamStandingsResponse>) -> Unit
    )

    fun cancelRequest()
}
