/*
 * Fetches team details and team standings over REST and hands each response to the caller wrapped
 * in a SingleEvent. Both fetch methods give the inherited execute a lambda that builds the
 * request, the caller's network state holder and a success callback. Any job that execute returns
 * is kept in one shared field, which cancelRequest uses.
 */
package com.dorbeno.fscore.data.rest.service

import androidx.lifecycle.MutableLiveData

import com.dorbeno.android.core.entity.NetworkState
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.web.BaseNetworkService
import com.dorbeno.android.core.web.RestApiCallExecutor
import com.dorbeno.android.core.web.RestApiFactory
import com.dorbeno.app.data.rest.service.TeamService
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.fscore.data.rest.REST
import com.dorbeno.uds.network.UdgApi
import com.dorbeno.uds.network.api.GetTeamStandingsResponse
import com.dorbeno.uds.network.domain.TeamFull

import kotlinx.coroutines.Job

class TeamServiceImpl(
    val apiFactory: RestApiFactory,
    restApiCallExecutor: RestApiCallExecutor
) : BaseNetworkService(restApiCallExecutor), TeamService {

    /**
     * Both fetch methods write this field, so a later fetch overwrites the earlier job and only
     * the most recent one stays cancellable.
     */
    var lastRequestJob: Job? = null

    override fun cancelRequest() {
        // Does nothing if no fetch has yet produced a job.
        lastRequestJob?.cancel()
    }

    override fun fetchTeamById(
        id: String,
        lang: String,
        limit: Int,
        networkState: MutableLiveData<NetworkState>,
        onSuccess: (SingleEvent<TeamFull>) -> Unit
    ) {
        // The lambda gets a UdgApi from the factory, logs the full request URL and returns the
        // call for execute to run. If execute returns null, the previous job stays in place.
        execute(
            networkState,
            request = {
                val call = apiFactory.get(REST.BASE_API_URL, UdgApi::class.java)
                    .getTeamById(lang, id, REST.DEFAULT_DOMAIN, limit)
                debug(this, "requestJob: ${call.request().url()}")
                call
            },
            onSuccess = { onSuccess(SingleEvent(it)) })?.let { lastRequestJob = it }
    }

    /**
     * Unlike fetchTeamById, no limit is sent, so the standings request depends only on language,
     * id and the default domain.
     */
    override fun fetchTeamStandings(
        id: String,
        lang: String,
        networkState: MutableLiveData<NetworkState>,
        onSuccess: (SingleEvent<GetTeamStandingsResponse>) -> Unit
    ) {
        execute(
            networkState,
            request = {
                val call = apiFactory.get(REST.BASE_API_URL, UdgApi::class.java)
                    .getTeamStanding(lang, id, REST.DEFAULT_DOMAIN)
                debug(this, "requestJob: ${call.request().url()}")
                call
            },
            onSuccess = { onSuccess(SingleEvent(it)) })?.let { lastRequestJob = it }
    }
}
