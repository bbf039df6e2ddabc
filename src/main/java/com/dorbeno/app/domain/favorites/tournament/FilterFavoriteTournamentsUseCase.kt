/*
 * Orders favorite tournaments into three tiers and wraps them as tournament items in a LiveData
 * holding its value.
 */
package com.dorbeno.app.domain.favorites.tournament

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dorbeno.android.core.entity.ItemMarker
import com.dorbeno.app.common.entity.TournamentItem
import com.dorbeno.uds.network.domain.Tournament

class FilterFavoriteTournamentsUseCase {
    operator fun invoke(rawTournaments: List<Tournament>?): LiveData<List<ItemMarker>> {
        // A mutable copy lets tiers be removed without changing the caller's list; null input
        // returns an empty LiveData at once.
        val tournaments = rawTournaments?.toMutableList()
            ?: return MutableLiveData(emptyList())

        // Tournaments with a top index come first, then those with a category, then the rest by name
        val tournamentsWithPriority = tournaments
            .filter { it.topIndex != null }
            .sortedBy { it.topIndex }
            .also { tournaments.removeAll(it) }

        // Runs after the first tier is removed, so a tournament with both a top index and a
        // category stays only in the first tier.
        val tournamentsWithGroups = tournaments
            .filter { it.category?.name != null }
            .sortedBy { it.category?.name }
            .also { tournaments.removeAll(it) }

        // Example: top indexes 2 and 1, one with category B and one plain named C come out as 1,
        // 2, B, C.
        return MutableLiveData<List<ItemMarker>>(listOf(
            tournamentsWithPriority,
            tournamentsWithGroups,
            tournaments.sortedBy { it.name }
        ).flatten().map { TournamentItem(it) })
    }
}
