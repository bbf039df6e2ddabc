/*
 * Removes one favorite from the local cache only, choosing the FavoritesDataCache delete that
 * matches its FavoriteType.
 */
package com.dorbeno.app.domain.favorites

import com.dorbeno.app.db.favorites.FavoritesDataCache
import com.dorbeno.uds.network.domain.FavoriteType
import com.dorbeno.uds.network.domain.FavoriteType.GAME
import com.dorbeno.uds.network.domain.FavoriteType.TEAM
import com.dorbeno.uds.network.domain.FavoriteType.TOURNAMENT

class DeleteLocalFavoriteUseCase(private val favoritesDataCache: FavoritesDataCache) {
    /**
     * This when is an expression with no else branch, so adding a FavoriteType value stops
     * compilation until it is mapped here.
     */
    operator fun invoke(id: String, favoriteType: FavoriteType): Unit = when (favoriteType) {
        GAME -> favoritesDataCache.deleteFavoriteGame(id)
        TOURNAMENT -> favoritesDataCache.deleteFavoriteTournament(id)
        TEAM -> favoritesDataCache.deleteFavoriteTeam(id)
    }
}
