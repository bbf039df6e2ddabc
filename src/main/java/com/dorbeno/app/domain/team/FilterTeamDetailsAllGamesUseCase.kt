/*
 * Turns a team's game lists into grouped list items with date headers in descending order, and
 * finds the row a list should scroll to. The four invoke overloads share no state. One searches
 * already built groups for a live or finished game. One maps tournaments to filter options sorted
 * by name. One merges all four game lists, with an optional tournament filter. One takes only the
 * past games or only the planned games.
 */
package com.dorbeno.app.domain.team

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.GamesTournamentGroupItem
import com.dorbeno.app.common.entity.SortMode
import com.dorbeno.app.common.entity.teamdetails.FilteredTournament
import com.dorbeno.app.extension.findPositionByState
import com.dorbeno.app.extension.toGameItemsWithDateHeader
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.State
import com.dorbeno.uds.network.domain.TeamFull
import com.dorbeno.uds.network.domain.Tournament

class FilterTeamDetailsAllGamesUseCase {

    // Returns the position of the first tournament group that has a live or finished game.
    operator fun invoke(gamesItems: List<ExpandableGroup<*>>?): Int {
        // position counts flat rows: each group adds one for its header, and a tournament group
        // with no live or finished game also adds its itemsCount. Other group types add only their
        // header. For example, take groups with 3 and 2 children, with a live game in the second
        // group. After the first group, position is 1+3=4. The second group raises it to 5, and 4
        // is returned, which is the second group's header row.
        var position = 0
        gamesItems?.forEach { group ->
            position++
            if (group !is GamesTournamentGroupItem) return@forEach

            if (group.findPositionByState(State.LIVE) != -1) return position - 1
            if (group.findPositionByState(State.FINISHED) != -1) return position - 1
            position += group.itemsCount

        }
        // This is reached only when no group matches, and it gives the total row count, or 0 for a
        // null or empty list.
        return position
    }

    /**
     * A null list gives a LiveData that holds an empty list, not null.
     */
    operator fun invoke(rawTournaments: List<Tournament>?): LiveData<List<FilteredTournament>> {
        return rawTournaments?.let {
            mutableListOf<FilteredTournament>()
                .also { filteredTournaments ->
                    filteredTournaments.addAll(
                        rawTournaments.map { tournament ->
                            FilteredTournament(
                                tournament.id,
                                tournament.name,
                                tournament.category.iso
                            )
                        }
                    )
                }
                .sortedBy { filterTournament -> filterTournament.name }
                .run { MutableLiveData(this) }
        } ?: MutableLiveData(listOf())
    }

    operator fun invoke(
        team: TeamFull,
        tournamentId: String? = null
    ): List<ExpandableGroup<*>> {
        val group = mutableListOf<ExpandableGroup<*>>()

        val teamGames = mutableListOf<Game>().apply {
            // finishedGames and liveGames must be non-null here or the call throws. The other two
            // lists are added as they are, and the final order comes from
            // toGameItemsWithDateHeader.
            addAll(team.finishedGames!!)
            addAll(team.resultsOnlyGames)
            addAll(team.liveGames!!)
            addAll(team.planGames)
        }

        with(group) {
            val games = when (tournamentId) {
                null -> teamGames.toGameItemsWithDateHeader(sortMode = SortMode.DESC)
                else -> teamGames.filterById(tournamentId).toGameItemsWithDateHeader(sortMode = SortMode.DESC)
            }
            addAll(games)
        }
        return group
    }

    /**
     * isPast picks finishedGames, otherwise planGames, and the chosen list must be non-null.
     */
    operator fun invoke(team: TeamFull, isPast: Boolean = true): List<ExpandableGroup<*>> {
        val group = mutableListOf<ExpandableGroup<*>>()

        val teamGames = mutableListOf<Game>().apply {
            val teamGame = if (isPast) team.finishedGames else team.planGames
            addAll(teamGame!!)
        }

        with(group) {
            addAll(teamGames.toGameItemsWithDateHeader(sortMode = SortMode.DESC))
        }
        return group
    }

    /**
     * A game with no tournament never matches a non-null id.
     */
    private fun List<Game>.filterById(tournamentId: String?): List<Game> = filter {
        it.tournament?.id == tournamentId
    }
}
