/*
 * Adapts the tournament-teams callback into a plain response handler: each response is wrapped in
 * a SingleEvent, then forwarded.
 */
package com.dorbeno.fscore.data.rest.service

import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.api.GetTournamentTeamsResponse

class FetchTournamentTeamsOnSuccess(val onSuccess: (SingleEvent<GetTournamentTeamsResponse>) -> Unit) : (GetTournamentTeamsResponse) -> Unit {
    override fun invoke(response: GetTournamentTeamsResponse) {
        onSuccess.invoke(SingleEvent(response))
    }
}
