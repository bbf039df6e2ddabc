/*
 * Fetches favorite tournaments by id and language from the favorites repository, returning its
 * network LiveData of single-use events unchanged.
 */
package com.dorbeno.app.domain.favorites.tournament

import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.data.repos.FavoritesRepository
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.domain.Tournament

class GetFavoriteTournamentsUseCase(
    private val favoritesRepository: FavoritesRepository,
) {
    operator fun invoke(ids: List<String>, lang: String): NetworkLiveData<SingleEvent<List<Tournament>>> =
        favoritesRepository.getFavoriteTournaments(ids, lang)
}
