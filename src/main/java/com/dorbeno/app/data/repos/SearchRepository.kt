/*
 * Declares a search by query text and language that returns a SearchResponse wrapped in
 * SingleEvent.
 */
package com.dorbeno.app.data.repos

import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.api.SearchResponse

interface SearchRepository {

    fun search(query: String, lang: String) : NetworkLiveData<SingleEvent<SearchResponse>>

}
