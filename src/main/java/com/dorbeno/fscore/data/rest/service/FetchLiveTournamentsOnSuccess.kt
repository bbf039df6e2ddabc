/*
 * Forwards each live-tournaments response unchanged to the wrapped callback; unlike its sibling
 * handlers, it adds no SingleEvent wrapper.
 */
package com.dorbeno.fscore.data.rest.service

import com.dorbeno.uds.network.api.GetLiveTournamentsResponse

class FetchLiveTournamentsOnSuccess(val onSuccess: (GetLiveTournamentsResponse) -> Unit) : (GetLiveTournamentsResponse) -> Unit {
    override fun invoke(response: GetLiveTournamentsResponse) {
        onSuccess.invoke(response)
    }
}
