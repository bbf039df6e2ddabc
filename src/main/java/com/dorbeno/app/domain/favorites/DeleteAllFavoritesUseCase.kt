/*
 * Clears the local favorites cache with five FavoritesDataCache deletes: stored teams and games,
 * then the favorite game, team and tournament entries.
 */
package com.dorbeno.app.domain.favorites

import com.dorbeno.app.db.favorites.FavoritesDataCache

class DeleteAllFavoritesUseCase(private val favoritesDataCache: FavoritesDataCache) {
    operator fun invoke() {
        favoritesDataCache.deleteTeams()
        favoritesDataCache.deleteGames()
        favoritesDataCache.deleteFavoriteGames()
        favoritesDataCache.deleteFavoriteTeams()
        favoritesDataCache.deleteFavoriteTournaments()
    }
}
