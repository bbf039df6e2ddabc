/*
 * Turns a live tournaments response into display groups by joining the tournaments list with the
 * finishedTenMinutes list. Each tournament becomes one group, and its children are its games in
 * date order followed by a launch item.
 */
package com.dorbeno.app.domain.lives

import com.dorbeno.android.core.extensions.debug
import com.dorbeno.app.common.entity.GameChildItem
import com.dorbeno.app.common.entity.OnLaunchTournamentItem
import com.dorbeno.app.common.entity.TournamentGroupItem
import com.dorbeno.app.db.entity.ShortGameData
import com.dorbeno.uds.network.api.GetLiveTournamentsResponse
import com.dorbeno.uds.network.domain.Tournament

class FilterLiveTournamentsUseCase {

    operator fun invoke(getLiveTournamentsResponse: GetLiveTournamentsResponse): List<TournamentGroupItem> {
        // A null tournaments list yields no groups at all, whatever finishedTenMinutes holds.
        if (getLiveTournamentsResponse.tournaments != null) {
            return toTournamentsGroup(getLiveTournamentsResponse.tournaments!! + getLiveTournamentsResponse.finishedTenMinutes!!)
        } else {
            return emptyList()
        }
    }

    fun toTournamentsGroup(tournaments: List<Tournament>): List<TournamentGroupItem> {
        val tournamentsGroup = mutableListOf<TournamentGroupItem>()

        // Each tournament maps to exactly one group, in input order. The esport comes from its
        // first game. The children are its games sorted by ascending date with one
        // OnLaunchTournamentItem appended last, or null when games is null. For example, games
        // dated 3 and 1 give [game 1, game 3, launch item].
        tournamentsGroup.addAll(tournaments.map { tournament ->
            TournamentGroupItem(
                tournament.id,
                tournament.category,
                tournament.games?.first()?.esport,
                tournament.topIndex,
                TournamentGroupItem.Type.GENERAL,
                tournament.name,
                tournament.games?.sortedBy { it.date }?.map {
                    // Logs each game as it is converted.
                    debug(tournaments, "game: $it")

                    GameChildItem(ShortGameData(tournament, it))
                }?.plus(OnLaunchTournamentItem())
            )
        })
        return tournamentsGroup
    }
}
