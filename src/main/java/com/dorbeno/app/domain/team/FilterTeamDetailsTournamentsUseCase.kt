/*
 * Wraps each tournament in a TournamentItem ordered by ascending topIndex and returns the list in
 * new LiveData. sortedBy puts tournaments with a null topIndex first.
 */
package com.dorbeno.app.domain.team

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dorbeno.app.common.entity.TournamentItem
import com.dorbeno.uds.network.domain.Tournament

class FilterTeamDetailsTournamentsUseCase {

    operator fun invoke(tournaments: List<Tournament>): LiveData<List<TournamentItem>> {
        val result = mutableListOf<TournamentItem>()
        tournaments
            .sortedBy { it.topIndex }
            .forEach {
            result.add(TournamentItem(it))
        }
        return MutableLiveData(result)
    }

}
