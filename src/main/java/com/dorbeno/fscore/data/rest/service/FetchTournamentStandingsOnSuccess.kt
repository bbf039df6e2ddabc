/*
 * Adapts the tournament-standings callback into a plain response handler: each response is wrapped
 * in a SingleEvent, then forwarded.
 */
package com.dorbeno.fscore.data.rest.service

import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.api.GetTournamentStandingResponse

class FetchTournamentStandingsOnSuccess(val onSuccess: (SingleEvent<GetTournamentStandingResponse>) -> Unit) : (GetTournamentStandingResponse) -> Unit {
    override fun invoke(response: GetTournamentStandingResponse) {
        onSuccess.invoke(SingleEvent(response))
    }
}
