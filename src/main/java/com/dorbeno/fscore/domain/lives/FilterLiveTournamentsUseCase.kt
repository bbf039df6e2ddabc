/*
 * Flattens a live-tournaments response into tournament group items for display. The response's
 * tournaments and finishedTenMinutes lists are joined in that order. Each tournament then becomes
 * one general group whose games are sorted by date and wrapped as child items.
 */
package com.dorbeno.fscore.domain.lives

import com.dorbeno.android.core.extensions.debug
import com.dorbeno.app.common.entity.GameChildItem
import com.dorbeno.app.common.entity.TournamentGroupItem
import com.dorbeno.app.common.entity.TournamentGroupItem.Type
import com.dorbeno.app.db.entity.ShortGameData
import com.dorbeno.uds.network.api.GetLiveTournamentsResponse
import com.dorbeno.uds.network.domain.Tournament

class FilterLiveTournamentsUseCase {

    /**
     * A null tournaments list gives an empty result; a null finishedTenMinutes adds nothing.
     */
    operator fun invoke(getLiveTournamentsResponse: GetLiveTournamentsResponse): List<TournamentGroupItem> {
        return getLiveTournamentsResponse.tournaments?.let {
            //уже загруженные лайвы про статусам не отображаем, показываем только первые 10 минут
            val finishedTenMinutes = getLiveTournamentsResponse.finishedTenMinutes.orEmpty()
            (it + finishedTenMinutes).toTournamentsGroup()
        } ?: listOf()
    }

    /**
     * Declared as a member extension, so it can only be called where this use case is in scope.
     */
    fun List<Tournament>.toTournamentsGroup(): List<TournamentGroupItem> {
        val flatList = arrayListOf<TournamentGroupItem>()
        // Tournaments keep their input order, and only the games inside each one are sorted. A
        // tournament with null games gets a null child list, not an empty one. Because sortedBy is
        // stable, games dated 3, 1, 2 come out as 1, 2, 3, and games with equal dates keep their
        // input order.
        forEach { item ->
            flatList.add(
                TournamentGroupItem(
                    item.id,
                    item.category,
                    false,
                    item.topIndex,
                    Type.GENERAL,
                    item.name,
                    item.games?.sortedBy { it.date }?.map { game ->
                        debug("game: $game")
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
