/*
 * Serves favourite games as a NetworkLiveData that pairs a data LiveData with a network-state
 * LiveData and fills them through FavoritesService. The games from the last successful fetch are
 * kept in memory and shown at once on the next request while a fresh fetch runs in the background.
 */
package com.dorbeno.fscore.data.repos

import androidx.lifecycle.MutableLiveData
import com.dorbeno.android.core.entity.NetworkState
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.data.repos.FavoritesRepository
import com.dorbeno.app.data.rest.service.FavoritesService
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.domain.FavoriteType
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.TeamShort
import com.dorbeno.uds.network.domain.Tournament

class FavoritesRepositoryImpl(
    private val favoritesService: FavoritesService
) : FavoritesRepository {

    /**
     * Holds the games from the latest successful fetch, whichever ids they were for, and is
     * cleared when a call comes with no ids.
     */
    private var cachedGamesInMemory: SingleEvent<List<Game>>? = null

    override fun getFavoriteTeams(ids: List<String>, lang: String):
            NetworkLiveData<SingleEvent<List<TeamShort>>> {
        TODO("Not yet implemented")
    }

    override fun getFavoriteTournaments(ids: List<String>, lang: String):
            NetworkLiveData<SingleEvent<List<Tournament>>> {
        TODO("not implemented")
    }

    override fun getFavoriteGames(ids: List<String>, lang: String):
            NetworkLiveData<SingleEvent<List<Game>>> {

        val state = MutableLiveData<NetworkState>()
        val data = MutableLiveData<SingleEvent<List<Game>>>()

        // Shows cached games at once, so observers have data before the fetch returns.
        data.value = cachedGamesInMemory

        // No ids means no request and no games: the cache is dropped and data holds null, and the
        // retry lambda does nothing but build an empty list.
        if(ids.isEmpty()) {
            cachedGamesInMemory = null
            data.value = null
            return NetworkLiveData(data, state) { emptyList<Game>() }
        }

        // When a cache exists, this first fetch reports to a throwaway state, so observers of the
        // returned state see no loading or error for a background refresh; with no cache, they
        // follow it.
        fetchGamesData(
            ids, lang,
            if (cachedGamesInMemory != null) MutableLiveData() else state,
            data
        )

        // The retry always reports to the returned state, even when the first fetch used the
        // throwaway one.
        return NetworkLiveData(data, state) {
            fetchGamesData(ids, lang, state, data)
        }
    }

    override fun getFavoriteIds(token: String, favoriteType: FavoriteType):
            NetworkLiveData<SingleEvent<List<String>>> = TODO("Not yet implemented")

    override fun addFavorites(token: String, ids: List<String>, favoriteType: FavoriteType):
            NetworkLiveData<Void> = TODO("Not yet implemented")

    override fun addFavorite(token: String, id: String, favoriteType: FavoriteType):
            NetworkLiveData<Void> = TODO("Not yet implemented")

    override fun deleteFavorite(token: String, id: String, favoriteType: FavoriteType):
            NetworkLiveData<Void> = TODO("Not yet implemented")

    private fun fetchGamesData(
        ids: List<String>, lang: String,
        state: MutableLiveData<NetworkState>,
        data: MutableLiveData<SingleEvent<List<Game>>>
    ) {
        debug(this, "fetchGamesData: state=${state.value}")
        favoritesService.fetchFavoriteGames(ids, lang, state) {
            debug(this, "fetchGamesData: onSuccess")
            // postValue can be called from any thread, so the thread the callback runs on does not
            // matter.
            this.cachedGamesInMemory = it
            data.postValue(it)
        }
    }
}
