/*
 * Declares the favorites store in domain terms: it takes network domain objects and short game
 * data rather than Room rows. It returns favorite ids as LiveData lists, plus one game with its
 * host and guest teams.
 */
package com.dorbeno.app.db.favorites

import androidx.lifecycle.LiveData

import com.dorbeno.app.db.entity.ShortGameData
import com.dorbeno.uds.network.api.GetTournamentOverviewResponse
import com.dorbeno.uds.network.domain.TeamShort
import com.dorbeno.uds.network.domain.Tournament

interface FavoritesDataCache {
    //
    // Insertion
    //
    fun addFavoriteGames(games: List<ShortGameData>)

    fun addFavoriteGame(game: ShortGameData)

    fun addFavoriteTournaments(tournaments: List<Tournament>)

    fun addFavoriteTournament(tournament: Tournament)

    fun addFavoriteTournament(tournamentOverviewResponse: GetTournamentOverviewResponse)

    fun addFavoriteTeams(teams: List<TeamShort>)

    fun addFavoriteTeam(team: TeamShort)

    //
    // Deletion
    //
    fun deleteFavoriteTeams()

    fun deleteFavoriteTeam(id: String)

    fun deleteFavoriteTournaments()

    fun deleteFavoriteTournament(id: String)

    fun deleteFavoriteGames()

    fun deleteFavoriteGame(id: String)

    /**
     * Unlike the favorite deletes, this and deleteTeams clear the shared games and teams tables.
     */
    fun deleteGames()

    fun deleteTeams()

    //
    // Selection
    //
    fun getFavoriteTeamIds(): LiveData<List<String>>

    fun getFavoriteTournamentIds(): LiveData<List<String>>

    fun getFavoriteGameIds(): LiveData<List<String>>

    fun getFavoriteGame(id: String): LiveData<FavoriteGameWithTeams>
}
