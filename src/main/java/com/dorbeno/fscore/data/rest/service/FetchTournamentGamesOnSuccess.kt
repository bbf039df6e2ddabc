/*
 * Handles a tournament's games result by wrapping the received Tournament in a SingleEvent and
 * passing it to the callback.
 */
package com.dorbeno.fscore.data.rest.service

import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.domain.Tournament

class FetchTournamentGamesOnSuccess(val onSuccess: (SingleEvent<Tournament>) -> Unit) : (Tournament) -> Unit {
    override fun invoke(tournament: Tournament) {
        onSuccess.invoke(SingleEvent(tournament))
    }
}
