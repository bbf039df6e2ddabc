/*
 * Removes one favorite on the server through FavoritesRepository using the caller's token,
 * returning NetworkLiveData<Void>, so observers get no payload from it.
 */
package com.dorbeno.app.domain.favorites

import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.data.repos.FavoritesRepository
import com.dorbeno.uds.network.domain.FavoriteType

class DeleteRemoteFavoriteUseCase(private val favoritesRepository: FavoritesRepository) {

    operator fun invoke(
        token: String,
        id: String,
        favoriteType: FavoriteType
    ): NetworkLiveData<Void> =
        favoritesRepository.deleteFavorite(token, id, favoriteType)
}
