/*
 * Runs a search through SearchService and exposes the response and the network state as a
 * NetworkLiveData. Unlike the game repositories, it keeps no cache, so data stays empty until the
 * fetch succeeds. The retry reruns the same query into the same two LiveData.
 */
package com.dorbeno.fscore.data.repos

import androidx.lifecycle.MutableLiveData
import com.dorbeno.android.core.entity.NetworkState
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.data.repos.SearchRepository
import com.dorbeno.app.data.rest.service.SearchService
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.api.SearchResponse

class SearchRepositoryImpl(private val searchService: SearchService) : SearchRepository {

    override fun search(query: String, lang: String):
            NetworkLiveData<SingleEvent<SearchResponse>> {

        val state = MutableLiveData<NetworkState>()
        val data = MutableLiveData<SingleEvent<SearchResponse>>()

        searchData(query, lang, state, data)

        return NetworkLiveData(data, state) {
            searchData(query, lang, state, data)
        }
    }

    private fun searchData(
        query: String,
        lang: String,
        state: MutableLiveData<NetworkState>,
        data: MutableLiveData<SingleEvent<SearchResponse>>
    ) {
        debug(this, "searchData: state=${state.value}")
        searchService.search(query, lang, state) {
            debug(this, "searchData: onSuccess")
            // This success callback is the only place data is written; the service reports
            // progress only through state.
            data.postValue(it)
        }
    }
}
