/*
 * Prepares a tournament's games for display. A Builder chains date filtering, sorting and
 * truncation, then maps games to TournamentGameItem. One invoke groups all games under date
 * headers in SortMode.DESC order. Another computes a position in that header-plus-items layout.
 */
package com.dorbeno.app.domain.tournaments

import android.text.format.DateUtils

import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.HeaderGroupItem
import com.dorbeno.app.common.entity.SortMode
import com.dorbeno.app.common.entity.tournamentdetails.TournamentGameItem
import com.dorbeno.app.common.entity.tournamentdetails.TournamentGameType
import com.dorbeno.app.db.entity.ShortGameData
import com.dorbeno.app.extension.GAMES_DATE_TIME_FORMATTER
import com.dorbeno.app.extension.GAMES_TODAY_YESTERDAY_DATE_TIME_FORMATTER
import com.dorbeno.app.extension.isTodayDate
import com.dorbeno.app.extension.isYesterdayDate
import com.dorbeno.app.extension.now
import com.dorbeno.app.extension.toMills
import com.dorbeno.app.extension.sortByMode
import com.dorbeno.app.extension.toGameItem
import com.dorbeno.app.extension.findPositionByState
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.State
import com.dorbeno.uds.network.domain.Tournament

import java.util.Date

class FilterTournamentDetailsGamesUseCase {

    operator fun invoke(builder: Builder): List<TournamentGameItem> {
        return builder.build()
    }

    operator fun invoke(tournament: Tournament): List<ExpandableGroup<*>> {
        val result = mutableListOf<ExpandableGroup<*>>()
        // All games in list
        val gamesList = mutableListOf<Game>()
        // Games are joined as finished, live, then planned, and a null list adds nothing. This
        // order only decides which game represents each date before sorting.
        gamesList.addAll(tournament.finishedGames ?: emptyList())
        gamesList.addAll(tournament.liveGames ?: emptyList())
        gamesList.addAll(tournament.planGames ?: emptyList())
        result.addAll(gamesList.toGameItemsWithDateHeader(SortMode.DESC))
        return result
    }

    /**
     * Each step replaces filteredGames, so steps apply in call order; e.g. sortDesc().take(5)
     * keeps the five latest games, while take(5).sortDesc() sorts only the first five.
     */
    class Builder(rawGames: List<Game>, val type: TournamentGameType) {
        private var filteredGames: List<Game> = rawGames
        fun take(n: Int): Builder {
            filteredGames = filteredGames.take(n)
            return this
        }

        fun sortDesc(): Builder {
            filteredGames = filteredGames.sortedByDescending { it.date }
            return this
        }

        fun sortAsc(): Builder {
            filteredGames = filteredGames.sortedBy { it.date }
            return this
        }

        fun filterByDate(date: Long?): Builder {
            // A null date leaves the list as is; otherwise only games whose converted time is
            // strictly greater than date stay.
            date?.let { filteredGames = filteredGames.filter { game -> game.date.toMills() > it } }
            return this
        }

        fun build(): List<TournamentGameItem> {
            return filteredGames.map {
                TournamentGameItem(
                    game = ShortGameData(it.tournament, it),
                    gameType = type
                )
            }
        }
    }

    /**
     * Counts one slot per header plus its itemsCount. It returns the header slot of the first
     * group whose findPositionByState result is not -1 for LIVE, or else for FINISHED. E.g. groups
     * of 2 and 3 items with a live game in the second return 3. A null list, or no such group,
     * returns the total count.
     */
    operator fun invoke(gamesItems: List<ExpandableGroup<*>>?): Int {
        var position = 0
        gamesItems?.let {
            it.forEach {
                // Count the group header itself
                position++
                val livePosition = it.findPositionByState(State.LIVE)
                if (livePosition == null || livePosition != -1) {
                    return position - 1
                } else {
                    val finishedPosition = it.findPositionByState(State.FINISHED)
                    if (finishedPosition == null || finishedPosition != -1) {
                        return position - 1
                    }
                }
                position += it.itemsCount
            }
        }
        return position
    }

    /**
     * Receives milliseconds. Today's and yesterday's dates get a relative day name before the
     * shorter time format, while others use the full format.
     */
    private fun Long.formattedDate(): String =
        if (isTodayDate() || isYesterdayDate()) {
            "${getRelativeDay()}, ${GAMES_TODAY_YESTERDAY_DATE_TIME_FORMATTER.format(Date(this))}"
        } else {
            GAMES_DATE_TIME_FORMATTER.format(Date(this))
        }

    private fun Long.getRelativeDay(): String =
        DateUtils.getRelativeTimeSpanString(
            this,
            now.time,
            DateUtils.DAY_IN_MILLIS,
            DateUtils.FORMAT_SHOW_WEEKDAY
        ).toString()

    private fun List<Game>.toGameItemsWithDateHeader(sortMode: SortMode): List<ExpandableGroup<*>> {
        if (isEmpty()) return emptyList()
        val formatDate = { date: Long -> GAMES_DATE_TIME_FORMATTER.format(Date(date.toMills())) }
        val result = mutableListOf<ExpandableGroup<*>>()
        val allDistinctDates = HashSet<String>()
        val lastGames = arrayListOf<Game>()
        // HashSet.add is true only for a new formatted date, so lastGames holds the first game
        // seen for each date.
        forEach { if (allDistinctDates.add(formatDate(it.date))) lastGames.add(it) }
        lastGames.sortByMode(sortMode).forEach { game ->
            result.add(
                HeaderGroupItem(title = game.date.toMills().formattedDate(), items = filter {
                    formatDate(it.date) == formatDate(
                        game.date
                    )
                }.map { it.toGameItem(game.tournament) }
                )
            )
        }
        return result
    }
}
