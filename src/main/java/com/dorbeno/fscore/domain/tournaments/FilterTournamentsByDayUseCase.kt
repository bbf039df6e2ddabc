/*
 * Turns a day's tournaments into tournament group items, optionally narrowed by a games filter.
 * Tournaments without a name are always dropped, and the rest are kept or dropped according to
 * filterType. Each kept tournament becomes one general group whose games are sorted by date and
 * wrapped as child items. Tournaments keep their input order.
 */
package com.dorbeno.fscore.domain.tournaments

import com.dorbeno.android.core.extensions.debug
import com.dorbeno.app.common.entity.GameChildItem
import com.dorbeno.app.common.entity.GamesListFilterType
import com.dorbeno.app.common.entity.GamesListFilterType.ACTUAL
import com.dorbeno.app.common.entity.GamesListFilterType.ALL
import com.dorbeno.app.common.entity.GamesListFilterType.CYBER
import com.dorbeno.app.common.entity.TournamentGroupItem
import com.dorbeno.app.common.entity.TournamentGroupItem.Type
import com.dorbeno.app.db.entity.ShortGameData
import com.dorbeno.uds.network.domain.Group
import com.dorbeno.uds.network.domain.Tournament

class FilterTournamentsByDayUseCase {

    operator fun invoke(
        tournaments: List<Tournament>?,
        filterType: GamesListFilterType = ALL,
    ): List<TournamentGroupItem> {
        // A null list gives an empty result, and the default ALL filter keeps every named
        // tournament.
        return tournaments?.toTournamentsGroup(filterType) ?: emptyList()
    }

    fun List<Tournament>.toTournamentsGroup(
        filterType: GamesListFilterType = ALL
    ): List<TournamentGroupItem> {

        //фильтруем турниры по типу игр
        val filteredTournaments = filter { tournament ->
            val isTournamentValid = tournament.name != null

            // The when is used as an expression and has no else branch, so adding a new
            // GamesListFilterType value stops this from compiling until that value is handled
            // here.
            isTournamentValid && when (filterType) {
                ALL -> true
                // Only the first game decides. A tournament passes when its first game is esport,
                // and fails when its games are null or empty.
                CYBER -> {
                    (tournament.games?.firstOrNull()?.esport ?: false)
                }

                // Only the first game's status counts. A tournament passes when that status is not
                // one of the finished statuses, even if its later games are finished.
                ACTUAL -> {
                    (tournament.games?.firstOrNull()?.status !in Group.FINISHED_STATUSES)
                }

            }
        }

        val flatList = arrayListOf<TournamentGroupItem>()
        filteredTournaments.forEach { item ->
            flatList.add(
                TournamentGroupItem(
                    item.id,
                    item.category,
                    false,
                    item.topIndex,
                    Type.GENERAL,
                    item.name,
                    item.games?.sortedBy { it.date }?.map { game ->
                        flatList.debug("game: $game")
                        GameChildItem(
                            game = ShortGameData(game),
                        )
                    }
                )
            )
        }
        // Returns a new ArrayList with the same items in the same order as flatList.
        return arrayListOf<TournamentGroupItem>().apply {
            addAll(flatList)
        }
    }
}
