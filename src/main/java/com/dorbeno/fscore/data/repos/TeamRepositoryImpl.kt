/*
 * Loads a team and its standings through TeamService and returns each result as NetworkLiveData,
 * with its own data and network-state holders plus a retry that reruns the same request. Each kind
 * keeps one in-memory slot holding the most recent response. A new request shows that slot at once
 * when it belongs to the requested team id. It then always fetches fresh data, which overwrites
 * the slot and is posted to the holder.
 */
package com.dorbeno.fscore.data.repos

import androidx.lifecycle.MutableLiveData
import com.dorbeno.android.core.entity.NetworkState
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.data.repos.TeamRepository
import com.dorbeno.app.data.rest.service.TeamService
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.api.GetTeamStandingsResponse
import com.dorbeno.uds.network.domain.TeamFull

class TeamRepositoryImpl(
    private val teamService: TeamService
) : TeamRepository {
    private var cachedStandingsInMemory: SingleEvent<GetTeamStandingsResponse>? = null
    private var cachedTeamInMemory: SingleEvent<TeamFull>? = null

    private fun cachedStandingsOrNull(
        cached: SingleEvent<GetTeamStandingsResponse>?,
        newTeamId: String
    ): SingleEvent<GetTeamStandingsResponse>? {
        // Returns the cached event only when it has content whose id equals newTeamId. With slot
        // content id "42", a request for "42" gets the slot and a request for "7" gets null; an
        // empty slot also gives null.
        return if (cached?.peekContent() == null) null else if (
                cached.peekContent()?.id != newTeamId
        ) {
            null
        } else {
            cached
        }
    }

    private fun cachedTeamOrNull(
        cached: SingleEvent<TeamFull>?,
        newTeamId: String
    ): SingleEvent<TeamFull>? {
        return if (cached?.peekContent() == null) null else if (
                cached.peekContent()?.id != newTeamId
        ) {
            null
        } else {
            cached
        }
    }

    private fun fetchTeamData(
        id: String,
        lang: String,
        limit: Int,
        networkState: MutableLiveData<NetworkState>,
        data: MutableLiveData<SingleEvent<TeamFull>>
    ) {
        debug("fetchTeamData: state=${networkState.value}")
        // The service gets the networkState holder to report progress on. The slot and the data
        // holder change only inside the lambda, so a request that never reaches it leaves both as
        // they were.
        teamService.fetchTeamById(id, lang, limit, networkState) { response ->
            debug("fetchTeamData: onSuccess")
            cachedTeamInMemory = response
            data.postValue(response)
        }
    }

    private fun fetchTeamStandingsData(
        id: String,
        lang: String,
        networkState: MutableLiveData<NetworkState>,
        data: MutableLiveData<SingleEvent<GetTeamStandingsResponse>>
    ) {
        debug("fetchTeamStandingsData: state=${networkState.value}")
        teamService.fetchTeamStandings(id, lang, networkState) {
            debug("fetchTeamStandingsData: onSuccess")
            cachedStandingsInMemory = it
            data.postValue(it)
        }
    }

    override fun getTeamById(
        id: String,
        lang: String,
        limit: Int
    ): NetworkLiveData<SingleEvent<TeamFull>> {
        val networkState = MutableLiveData<NetworkState>()
        val data = MutableLiveData<SingleEvent<TeamFull>>()
        // This is set synchronously, so an observer attached right away sees the matching cached
        // event, or null, before the network answers. The same event instance is reused, not
        // copied.
        data.value = cachedTeamOrNull(cachedTeamInMemory, id)
        fetchTeamData(id, lang, limit, networkState, data)
        // Retry writes into the same holders, so existing observers get its result without
        // subscribing again.
        return NetworkLiveData(
            data = data,
            networkState = networkState,
            retryCallback = {
                fetchTeamData(id, lang, limit, networkState, data)
            }
        )
    }

    override fun getTeamStandings(
        id: String,
        lang: String
    ): NetworkLiveData<SingleEvent<GetTeamStandingsResponse>> {
        val networkState = MutableLiveData<NetworkState>()
        val data = MutableLiveData<SingleEvent<GetTeamStandingsResponse>>()
        // Same id check as for teams, made against the standings slot.
        data.value = cachedStandingsOrNull(cachedStandingsInMemory, id)
        fetchTeamStandingsData(id, lang, networkState, data)
        return NetworkLiveData(
                data = data,
                networkState = networkState,
                retryCallback = {
                    fetchTeamStandingsData(id, lang, networkState, data)
                }
        )
    }
}
