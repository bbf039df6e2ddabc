/*
 * Stores favorite games in the local favorites cache, passing each call straight through.
 */
package com.dorbeno.app.domain.favorites.games

import com.dorbeno.app.db.entity.ShortGameData
import com.dorbeno.app.db.favorites.FavoritesDataCache

class AddLocalFavoriteGameUseCase(
    private val favoritesDataCache: FavoritesDataCache,
) {
    operator fun invoke(game: ShortGameData) {
        favoritesDataCache.addFavoriteGame(game)
    }

    /**
     * The list overload hands the whole list over in one cache call.
     */
    operator fun invoke(games: List<ShortGameData>) {
        favoritesDataCache.addFavoriteGames(games)
    }
}
