/*
 * Declares a free-text search in a given language; the whole SearchResponse comes back wrapped in
 * SingleEvent, and cancelRequest sits alongside it.
 */
package com.dorbeno.app.data.rest.service

import androidx.lifecycle.MutableLiveData
import com.dorbeno.android.core.entity.NetworkState
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.api.SearchResponse

interface SearchService {

    fun search(
        query: String,
        lang: String,
        networkState: MutableLiveData<NetworkState>,
        onSuccess: (SingleEvent<SearchResponse>) -> Unit
    )

    fun cancelRequest()

}
