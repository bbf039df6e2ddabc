/*
 * Converts tournaments into TournamentGroupItem groups for a games list. Tournaments without a
 * name are dropped; filterType then keeps all, those whose first game status is not finished, or
 * those whose first game is esport. Each kept tournament's games are sorted by date, wrapped with
 * the tournament as GameChildItem, and followed by an OnLaunchTournamentItem.
 */
package com.dorbeno.app.domain.tournaments

import com.dorbeno.android.core.extensions.debug
import com.dorbeno.app.common.entity.GameChildItem
import com.dorbeno.app.common.entity.GamesListFilterType
import com.dorbeno.app.common.entity.OnLaunchTournamentItem
import com.dorbeno.app.common.entity.TournamentGroupItem
import com.dorbeno.app.db.entity.ShortGameData
import com.dorbeno.uds.network.domain.Group
import com.dorbeno.uds.network.domain.Tournament

class FilterTournamentsByDayUseCase {

	operator fun invoke(
		tournaments: List<Tournament>?,
		filterType: GamesListFilterType = GamesListFilterType.ALL,
	): List<TournamentGroupItem> {
		// A null list gives an empty result rather than null.
		return tournaments?.toTournamentsGroup(filterType) ?: emptyList()
	}

	fun List<Tournament>.toTournamentsGroup(
		filterType: GamesListFilterType = GamesListFilterType.ALL,
	): List<TournamentGroupItem> {

		val groupedGamesFiltered = this.filter {
			val correctData = it.name != null
			if (!correctData) {
				false
			} else {
				when (filterType) {
					GamesListFilterType.ACTUAL -> {
						// An empty or null games list yields a null status, which keeps the
						// tournament as actual unless FINISHED_STATUSES contains null.
						!Group.FINISHED_STATUSES.contains(it.games?.firstOrNull()?.status)
					}
					// Tournaments with no games or a null esport flag are left out of CYBER.
					GamesListFilterType.CYBER -> it.games?.firstOrNull()?.esport ?: false
					GamesListFilterType.ALL -> true
				}
			}
		}

		// Null games give null items with no trailing item, while an empty games list gives only
		// the OnLaunchTournamentItem.
		return groupedGamesFiltered.map { it ->
			val children = it.games
				?.sortedBy { it.date }
				?.map { game ->
					debug("game: $game")
					GameChildItem(
						ShortGameData(
							tournament = it,
							game = game
						)
					)
				}
				?.plus(OnLaunchTournamentItem())
			TournamentGroupItem(
				tournamentId = it.id,
				category = it.category,
				isEsport = it.games?.firstOrNull()?.esport,
				topIndex = it.topIndex,
				type = TournamentGroupItem.Type.GENERAL,
				title = it.name,
				items = children
			)
		}
	}
}
