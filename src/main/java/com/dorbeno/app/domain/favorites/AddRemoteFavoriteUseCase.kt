/*
 * Sends favorites to the server through FavoritesRepository, authorised by a token, with one
 * overload for a single id and one for a list of ids.
 */
package com.dorbeno.app.domain.favorites

import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.data.repos.FavoritesRepository
import com.dorbeno.uds.network.domain.FavoriteType

class AddRemoteFavoriteUseCase(private val favoritesRepository: FavoritesRepository) {

    operator fun invoke(token: String, id: String, favoriteType: FavoriteType): NetworkLiveData<Void> =
        favoritesRepository.addFavorite(token, id, favoriteType)

    /**
     * Batch overload: the whole id list shares one favoriteType and goes through a single
     * addFavorites call.
     */
    operator fun invoke(
        token: String,
        ids: List<String>,
        favoriteType: FavoriteType
    ): NetworkLiveData<Void> =
        favoritesRepository.addFavorites(token, ids, favoriteType)
}
