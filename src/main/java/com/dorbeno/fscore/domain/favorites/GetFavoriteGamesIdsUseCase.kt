/*
 * Exposes the favorite game ids as LiveData taken straight from the favorites cache, so callers
 * observe changes rather than reading once.
 */
package com.dorbeno.fscore.domain.favorites

import androidx.lifecycle.LiveData
import com.dorbeno.app.db.favorites.FavoritesDataCache

class GetFavoriteGamesIdsUseCase(
    @JvmField val favoritesDataCache: FavoritesDataCache,
) {

    operator fun invoke(): LiveData<List<String>> {
        return favoritesDataCache.getFavoriteGameIds()
    }
}
