/*
 * Fetches favorite ids of one type from the server through FavoritesRepository with the caller's
 * token; the list arrives wrapped in SingleEvent inside NetworkLiveData.
 */
package com.dorbeno.app.domain.favorites

import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.data.repos.FavoritesRepository
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.domain.FavoriteType

class GetRemoteFavoriteIdsUseCase(private val favoritesRepository: FavoritesRepository) {

    operator fun invoke(
        token: String,
        favoriteType: FavoriteType
    ): NetworkLiveData<SingleEvent<List<String>>> =
        favoritesRepository.getFavoriteIds(token, favoriteType)
}
