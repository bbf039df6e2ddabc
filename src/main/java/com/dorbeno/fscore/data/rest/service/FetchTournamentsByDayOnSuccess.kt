/*
 * Wraps the whole list of tournaments for a day in one SingleEvent and passes it to the callback.
 */
package com.dorbeno.fscore.data.rest.service

import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.domain.Tournament

class FetchTournamentsByDayOnSuccess(val onSuccess: (SingleEvent<List<Tournament>>) -> Unit) : (List<Tournament>) -> Unit {
    override fun invoke(list: List<Tournament>) {
        onSuccess.invoke(SingleEvent(list))
    }
}
