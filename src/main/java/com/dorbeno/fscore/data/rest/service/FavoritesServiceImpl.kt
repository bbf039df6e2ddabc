/*
 * Each method builds its UdgApi call inside the block it gives to BaseNetworkService.execute,
 * along with the caller's network state and success callback. It then stores the job that execute
 * returns so cancelRequest can stop it. Id lists are fetched by user token. The records for those
 * ids are fetched with a GetFavoritesRequest under this app's domain and the caller's language.
 * All methods share the one lastRequestJob field.
 */
package com.dorbeno.fscore.data.rest.service

import androidx.lifecycle.MutableLiveData

import com.dorbeno.android.core.entity.NetworkState
import com.dorbeno.android.core.web.BaseNetworkService
import com.dorbeno.android.core.web.RestApiCallExecutor
import com.dorbeno.android.core.web.RestApiFactory
import com.dorbeno.app.data.rest.service.FavoritesService
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.fscore.data.rest.REST
import com.dorbeno.uds.network.UdgApi
import com.dorbeno.uds.network.api.favorite.AddFavoriteRequest
import com.dorbeno.uds.network.api.favorite.AddFavoritesRequest
import com.dorbeno.uds.network.api.favorite.DeleteFavoriteRequest
import com.dorbeno.uds.network.api.favorite.GetFavoritesRequest
import com.dorbeno.uds.network.domain.FavoriteType
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.TeamShort
import com.dorbeno.uds.network.domain.Tournament

import kotlinx.coroutines.Job

/**
 * The user's favourites on the REST server: ids by token, and full records by ids.
 */
class FavoritesServiceImpl(
    private val restApiFactory: RestApiFactory,
    restApiCallExecutor: RestApiCallExecutor
) : BaseNetworkService(restApiCallExecutor), FavoritesService {

    /**
     * Holds only the latest job. Each new request replaces it, so cancelRequest cannot reach an
     * earlier one still running, and a null from execute leaves the older job here.
     */
    private var lastRequestJob: Job? = null

    /**
     * A getter, so the factory is asked for the API on every call, at BASE_API_URL as it is at
     * that moment.
     */
    private val api: UdgApi get() = restApiFactory.get(REST.BASE_API_URL, UdgApi::class.java)

    override fun cancelRequest() {
        lastRequestJob?.cancel()
    }

    override fun getFavoriteIds(
        token: String,
        favoriteType: FavoriteType,
        networkState: MutableLiveData<NetworkState>,
        onSuccess: (SingleEvent<List<String>>) -> Unit
    ) {
        execute(networkState, { api.getFavoriteIds(token, favoriteType) }) {
            // A null ids field gives an empty list, so this callback never passes null.
            onSuccess(SingleEvent(it.ids.orEmpty()))
        }?.let { lastRequestJob = it }
    }

    override fun fetchFavoriteTournaments(
        ids: List<String>,
        lang: String,
        networkState: MutableLiveData<NetworkState>,
        onSuccess: (SingleEvent<List<Tournament>>) -> Unit
    ) {
        // DEFAULT_DOMAIN supplies the app's domain value. The same request shape serves the teams
        // and games fetches below.
        execute(networkState, { api.getFavoriteTournaments(GetFavoritesRequest(REST.DEFAULT_DOMAIN, ids, lang)) }) {
            onSuccess(SingleEvent(it))
        }?.let { lastRequestJob = it }
    }

    override fun fetchFavoriteTeams(
        ids: List<String>,
        lang: String,
        networkState: MutableLiveData<NetworkState>,
        onSuccess: (SingleEvent<List<TeamShort>>) -> Unit
    ) {
        execute(networkState, { api.getFavoriteTeams(GetFavoritesRequest(REST.DEFAULT_DOMAIN, ids, lang)) }) {
            onSuccess(SingleEvent(it))
        }?.let { lastRequestJob = it }
    }

    override fun fetchFavoriteGames(
        ids: List<String>,
        lang: String,
        networkState: MutableLiveData<NetworkState>,
        onSuccess: (SingleEvent<List<Game>>) -> Unit
    ) {
        execute(networkState, { api.getFavoriteGames(GetFavoritesRequest(REST.DEFAULT_DOMAIN, ids, lang)) }) {
            onSuccess(SingleEvent(it))
        }?.let { lastRequestJob = it }
    }

    override fun addFavorite(
        token: String,
        id: String,
        favoriteType: FavoriteType,
        networkState: MutableLiveData<NetworkState>,
        onSuccess: (Void?) -> Unit
    ) {
        // onSuccess is passed straight through. It gets the Void? body, which carries no data.
        execute(networkState, { api.addFavorite(token, AddFavoriteRequest(id, favoriteType)) }, onSuccess)
            ?.let { lastRequestJob = it }
    }

    override fun addFavorites(
        token: String,
        ids: List<String>,
        favoriteType: FavoriteType,
        networkState: MutableLiveData<NetworkState>,
        onSuccess: (Void?) -> Unit
    ) {
        // Adds several ids of one type in one request, where addFavorite sends a single id.
        execute(networkState, { api.addFavorites(token, AddFavoritesRequest(ids, favoriteType)) }, onSuccess)
            ?.let { lastRequestJob = it }
    }

    override fun deleteFavorite(
        token: String,
        id: String,
        favoriteType: FavoriteType,
        networkState: MutableLiveData<NetworkState>,
        onSuccess: (Void?) -> Unit
    ) {
        // The delete request takes a list, so the single id is wrapped in a one-element list.
        execute(networkState, { api.deleteFavorite(token, DeleteFavoriteRequest(listOf(id), favoriteType)) }, onSuccess)
            ?.let { lastRequestJob = it }
    }
}
