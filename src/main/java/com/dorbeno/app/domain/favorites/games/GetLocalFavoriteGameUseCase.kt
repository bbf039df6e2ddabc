/*
 * Looks up one favorite game with its teams by id in the local favorites cache and returns the
 * cache's LiveData directly.
 */
package com.dorbeno.app.domain.favorites.games

import androidx.lifecycle.LiveData

import com.dorbeno.app.db.favorites.FavoriteGameWithTeams
import com.dorbeno.app.db.favorites.FavoritesDataCache

class GetLocalFavoriteGameUseCase(
    private val favoritesDataCache: FavoritesDataCache,
) {
    operator fun invoke(id: String): LiveData<FavoriteGameWithTeams> =
        favoritesDataCache.getFavoriteGame(id)
}
