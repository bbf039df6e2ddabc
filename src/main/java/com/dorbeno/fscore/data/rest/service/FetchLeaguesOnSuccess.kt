/*
 * Wraps each leagues response in a SingleEvent and forwards it to the wrapped callback, adapting
 * it to a plain response handler.
 */
package com.dorbeno.fscore.data.rest.service

import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.api.GetLeaguesResponse

class FetchLeaguesOnSuccess(val onSuccess: (SingleEvent<GetLeaguesResponse>) -> Unit) : (GetLeaguesResponse) -> Unit {
    override fun invoke(response: GetLeaguesResponse) {
        onSuccess.invoke(SingleEvent(response))
    }
}
