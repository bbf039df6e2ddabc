/*
 * Stores favorite teams in the local favorites cache, passing each call straight through.
 */
package com.dorbeno.app.domain.favorites.teams

import com.dorbeno.app.db.favorites.FavoritesDataCache
import com.dorbeno.uds.network.domain.TeamShort

class AddLocalFavoriteTeamUseCase(
    private val favoritesDataCache: FavoritesDataCache,
) {
    operator fun invoke(team: TeamShort) {
        favoritesDataCache.addFavoriteTeam(team)
    }

    /**
     * The list overload hands the whole list over in one cache call.
     */
    operator fun invoke(teams: List<TeamShort>) {
        favoritesDataCache.addFavoriteTeams(teams)
    }
}
