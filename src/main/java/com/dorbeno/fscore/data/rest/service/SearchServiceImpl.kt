/*
 * Builds the search call from the query and language inside the block given to
 * BaseNetworkService.execute, logs its URL, and keeps the job that execute returns so
 * cancelRequest can stop it. The whole SearchResponse reaches onSuccess in a SingleEvent.
 */
package com.dorbeno.fscore.data.rest.service

import androidx.lifecycle.MutableLiveData

import com.dorbeno.android.core.entity.NetworkState
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.web.BaseNetworkService
import com.dorbeno.android.core.web.RestApiCallExecutor
import com.dorbeno.android.core.web.RestApiFactory
import com.dorbeno.app.data.rest.service.SearchService
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.fscore.data.rest.REST
import com.dorbeno.uds.network.UdgApi
import com.dorbeno.uds.network.api.SearchResponse

import kotlinx.coroutines.Job

/**
 * Searches teams and tournaments on the REST server.
 */
class SearchServiceImpl(
    private val restApiFactory: RestApiFactory,
    restApiCallExecutor: RestApiCallExecutor
) : BaseNetworkService(restApiCallExecutor), SearchService {

    /**
     * Replaced by each search, so cancelRequest stops only the latest one. A null from execute
     * leaves the previous job in place.
     */
    private var lastRequestJob: Job? = null

    override fun cancelRequest() {
        lastRequestJob?.cancel()
    }

    override fun search(
        query: String,
        lang: String,
        networkState: MutableLiveData<NetworkState>,
        onSuccess: (SingleEvent<SearchResponse>) -> Unit
    ) {
        execute(networkState, {
            // query and lang go to the API as given, with no trimming or empty check here.
            val call = restApiFactory.get(REST.BASE_API_URL, UdgApi::class.java).search(query, lang)
            debug(this, "requestJob: ${call.request().url()}")
            call
        }) { onSuccess(SingleEvent(it)) }?.let { lastRequestJob = it }
    }
}
