/*
 * Removes a favorite game by its id, delegating entirely to the favorites cache.
 */
package com.dorbeno.fscore.domain.favorites

import com.dorbeno.app.db.favorites.FavoritesDataCache

class DeleteFavoriteUseCase(
    @JvmField val favoritesDataCache: FavoritesDataCache,
) {

    operator fun invoke(id: String) {
        favoritesDataCache.deleteFavoriteGame(id = id)
    }
}
