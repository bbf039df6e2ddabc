/*
 * Reads the stored favorite ids of one type from the local cache, choosing the FavoritesDataCache
 * getter that matches the FavoriteType.
 */
package com.dorbeno.app.domain.favorites

import com.dorbeno.app.db.favorites.FavoritesDataCache
import com.dorbeno.uds.network.domain.FavoriteType
import com.dorbeno.uds.network.domain.FavoriteType.GAME
import com.dorbeno.uds.network.domain.FavoriteType.TEAM
import com.dorbeno.uds.network.domain.FavoriteType.TOURNAMENT

class GetLocalFavoriteIdsUseCase(private val favoritesDataCache: FavoritesDataCache) {
    /**
     * The return type is inferred as the common supertype of the three getters' results; a new
     * FavoriteType value stops compilation until mapped here.
     */
    operator fun invoke(favoriteType: FavoriteType) = when (favoriteType) {
        GAME -> favoritesDataCache.getFavoriteGameIds()
        TOURNAMENT -> favoritesDataCache.getFavoriteTournamentIds()
        TEAM -> favoritesDataCache.getFavoriteTeamIds()
    }
}
