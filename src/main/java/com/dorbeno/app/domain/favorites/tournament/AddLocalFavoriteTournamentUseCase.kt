/*
 * Stores favorite tournaments in the local favorites cache from an overview response, a single
 * tournament or a list, passing each straight through.
 */
package com.dorbeno.app.domain.favorites.tournament

import com.dorbeno.app.db.favorites.FavoritesDataCache
import com.dorbeno.uds.network.api.GetTournamentOverviewResponse
import com.dorbeno.uds.network.domain.Tournament

class AddLocalFavoriteTournamentUseCase(
    private val favoritesDataCache: FavoritesDataCache,
) {
    /**
     * The overview response goes to the cache as is, with no conversion here.
     */
    operator fun invoke(tournamentOverviewResponse: GetTournamentOverviewResponse) {
        favoritesDataCache.addFavoriteTournament(tournamentOverviewResponse)
    }

    operator fun invoke(tournament: Tournament) {
        favoritesDataCache.addFavoriteTournament(tournament)
    }

    operator fun invoke(tournaments: List<Tournament>) {
        favoritesDataCache.addFavoriteTournaments(tournaments)
    }
}
