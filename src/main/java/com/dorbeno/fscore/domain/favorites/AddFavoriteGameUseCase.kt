/*
 * Passes a game's short data straight to the favorites cache, adding no checks or changes of its
 * own.
 */
package com.dorbeno.fscore.domain.favorites

import com.dorbeno.app.db.entity.ShortGameData
import com.dorbeno.app.db.favorites.FavoritesDataCache

class AddFavoriteGameUseCase(
    @JvmField val favoritesDataCache: FavoritesDataCache,
) {

    operator fun invoke(game: ShortGameData) {
        favoritesDataCache.addFavoriteGame(game = game)
    }
}
