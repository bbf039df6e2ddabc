/*
 * Declares the favorites API as a two-step flow. First, getFavoriteIds reads the ids stored under
 * a token for one FavoriteType. Then the fetch methods turn such id lists into tournaments, teams
 * or games in a given language. The add and delete calls change the stored set and report success
 * with a Void? value that carries no data. Each request method takes a caller-owned
 * MutableLiveData<NetworkState>, so one observer can follow progress across a chain of these
 * calls.
 */
package com.dorbeno.app.data.rest.service

import androidx.lifecycle.MutableLiveData
import com.dorbeno.android.core.entity.NetworkState
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.domain.FavoriteType
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.TeamShort
import com.dorbeno.uds.network.domain.Tournament

interface FavoritesService {

    fun getFavoriteIds(
        token: String,
        favoriteType: FavoriteType,
        networkState: MutableLiveData<NetworkState>,
        onSuccess: (SingleEvent<List<String>>) -> Unit
    )

    fun fetchFavoriteTournaments(
        ids: List<String>,
        lang: String,
        networkState: MutableLiveData<NetworkState>,
        onSuccess: (SingleEvent<List<Tournament>>) -> Unit
    )

    fun fetchFavoriteTeams(
        ids: List<String>,
        lang: String,
        networkState: MutableLiveData<NetworkState>,
        onSuccess: (SingleEvent<List<TeamShort>>) -> Unit
    )

    fun fetchFavoriteGames(
        ids: List<String>,
        lang: String,
        networkState: MutableLiveData<NetworkState>,
        onSuccess: (SingleEvent<List<Game>>) -> Unit
    )

    fun addFavorite(
        token: String,
        id: String,
        favoriteType: FavoriteType,
        networkState: MutableLiveData<NetworkState>,
        onSuccess: (Void?) -> Unit
    )

    /**
     * Bulk form of addFavorite: sends a whole id list for one FavoriteType in a single call
     * instead of one call per id.
     */
    fun addFavorites(
        token: String,
        ids: List<String>,
        favoriteType: FavoriteType,
        networkState: MutableLiveData<NetworkState>,
        onSuccess: (Void?) -> Unit
    )

    fun deleteFavorite(
        token: String,
        id: String,
        favoriteType: FavoriteType,
        networkState: MutableLiveData<NetworkState>,
        onSuccess: (Void?) -> Unit
    )

    fun cancelRequest()
}
