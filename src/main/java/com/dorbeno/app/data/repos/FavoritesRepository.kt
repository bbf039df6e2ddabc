/*
 * Declares favorites operations in two groups. Adding, deleting and listing favorite ids need a
 * token and a FavoriteType, and add and delete report through NetworkLiveData of Void, which
 * carries no payload. Fetching full tournaments, teams or games takes a list of ids and a language
 * but no token, and returns the objects inside a SingleEvent.
 */
package com.dorbeno.app.data.repos

import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.domain.FavoriteType
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.TeamShort
import com.dorbeno.uds.network.domain.Tournament

interface FavoritesRepository {
    fun addFavorite(token: String, id: String, favoriteType: FavoriteType): NetworkLiveData<Void>

    fun deleteFavorite(
        token: String,
        id: String,
        favoriteType: FavoriteType
    ): NetworkLiveData<Void>

    fun addFavorites(
        token: String,
        ids: List<String>,
        favoriteType: FavoriteType
    ): NetworkLiveData<Void>

    fun getFavoriteIds(token: String, favoriteType: FavoriteType): NetworkLiveData<SingleEvent<List<String>>>

    fun getFavoriteTournaments(
        ids: List<String>,
        lang: String
    ): NetworkLiveData<SingleEvent<List<Tournament>>>

    fun getFavoriteTeams(ids: List<String>, lang: String): NetworkLiveData<SingleEvent<List<TeamShort>>>

    fun getFavoriteGames(ids: List<String>, lang: String): NetworkLiveData<SingleEvent<List<Game>>>
}
