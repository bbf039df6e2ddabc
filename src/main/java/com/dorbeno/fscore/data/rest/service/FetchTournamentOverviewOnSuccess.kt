/*
 * Adapts the tournament-overview callback into a plain response handler: each response is wrapped
 * in a SingleEvent, then forwarded.
 */
package com.dorbeno.fscore.data.rest.service

import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.api.GetTournamentOverviewResponse

class FetchTournamentOverviewOnSuccess(val onSuccess: (SingleEvent<GetTournamentOverviewResponse>) -> Unit) : (GetTournamentOverviewResponse) -> Unit {
    override fun invoke(response: GetTournamentOverviewResponse) {
        onSuccess.invoke(SingleEvent(response))
    }
}
