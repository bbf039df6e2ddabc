/*
 * Passes the query and language code unchanged to SearchRepository and returns its network live
 * data of single-use search response events.
 */
package com.dorbeno.app.domain.search

import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.data.repos.SearchRepository
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.api.SearchResponse

class RemoteSearchUseCase(val searchRepository: SearchRepository) {

    operator fun invoke(
        query: String,
        lang: String
    ): NetworkLiveData<SingleEvent<SearchResponse>> = searchRepository.search(query, lang)

}
