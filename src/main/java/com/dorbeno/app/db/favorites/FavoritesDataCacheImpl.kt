/*
 * Turns favourite additions and removals into FavoritesDao calls, and hands back the DAO's
 * LiveData for the favourite ids and for one favourite game. Each call asks the db supplier anew,
 * so it acts on whichever database is open at that moment. Each single-item add wraps its argument
 * in a one-element list and goes through the list method, so both forms store the same rows.
 */
package com.dorbeno.app.db.favorites

import androidx.lifecycle.LiveData
import com.dorbeno.app.db.entity.ShortGameData
import com.dorbeno.app.db.entity.favorites.FavoriteGameEntity
import com.dorbeno.app.db.entity.favorites.FavoriteTeamEntity
import com.dorbeno.app.extension.asyncDbOperation
import com.dorbeno.app.extension.createGameEntity
import com.dorbeno.app.extension.createTeamEntity
import com.dorbeno.app.extension.createTournamentEntity
import com.dorbeno.uds.network.api.GetTournamentOverviewResponse
import com.dorbeno.uds.network.domain.TeamShort
import com.dorbeno.uds.network.domain.Tournament
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * [FavoritesDataCache] over the [FavoritesDb] that [db] gives: writes run on an IO scope, reads
 * are the DAO's LiveData.
 */
class FavoritesDataCacheImpl(private val db: () -> FavoritesDb?) : FavoritesDataCache {
    private val ioScope = CoroutineScope(Dispatchers.IO)

    /**
     * Runs the DAO calls in operation as one block through asyncDbOperation, with the database
     * supplied at this call and ioScope.
     */
    private fun write(operation: FavoritesDao.() -> Unit) = asyncDbOperation(db(), ioScope) { dao().operation() }

    /**
     * Reads run on the calling thread and throw IllegalStateException while no database is open,
     * such as before DbProvider.openDb or after closeDb.
     */
    private fun <T> read(operation: FavoritesDao.() -> T): T =
        (db() ?: throw IllegalStateException("db not open")).dao().operation()

    /**
     * Writes in order: teams, then games, then the favourite rows keyed by game id. Each game adds
     * both its host and guest team, so a team in two games is passed twice.
     */
    override fun addFavoriteGames(games: List<ShortGameData>) = write {
        addTeams(games.flatMap { listOf(createTeamEntity(it.hostTeam), createTeamEntity(it.guestTeam)) })
        addGames(games.map { createGameEntity(it) })
        addFavoriteGames(games.map { FavoriteGameEntity(gameId = it.id) })
    }

    override fun addFavoriteGame(game: ShortGameData) = addFavoriteGames(listOf(game))

    override fun addFavoriteTournaments(tournaments: List<Tournament>) = write {
        addFavoriteTournaments(tournaments.map { createTournamentEntity(it) })
    }

    override fun addFavoriteTournament(tournament: Tournament) = addFavoriteTournaments(listOf(tournament))

    /**
     * Builds the tournament entity straight from the overview reply rather than from a Tournament.
     */
    override fun addFavoriteTournament(tournamentOverviewResponse: GetTournamentOverviewResponse) = write {
        addFavoriteTournament(createTournamentEntity(tournamentOverviewResponse))
    }

    override fun addFavoriteTeams(teams: List<TeamShort>) = write {
        addTeams(teams.map { createTeamEntity(it) })
        // A team whose id is null makes the !! throw inside the write block, after its team row
        // was already passed to addTeams.
        addFavoriteTeams(teams.map { FavoriteTeamEntity(teamId = it.id!!) })
    }

    override fun addFavoriteTeam(team: TeamShort) = addFavoriteTeams(listOf(team))

    override fun deleteFavoriteTeams() = write { deleteFavoriteTeams() }

    override fun deleteFavoriteTeam(id: String) = write { deleteFavoriteTeam(id) }

    override fun deleteFavoriteTournaments() = write { deleteFavoriteTournaments() }

    override fun deleteFavoriteTournament(id: String) = write { deleteFavoriteTournament(id) }

    override fun deleteFavoriteGames() = write { deleteFavoriteGames() }

    override fun deleteFavoriteGame(id: String) = write { deleteFavoriteGame(id) }

    /**
     * Unlike the deleteFavorite calls, this and deleteTeams clear the game and team rows
     * themselves.
     */
    override fun deleteGames() = write { deleteGames() }

    override fun deleteTeams() = write { deleteTeams() }

    /**
     * The LiveData comes straight from the DAO, so the database must already be open when this is
     * called.
     */
    override fun getFavoriteTeamIds(): LiveData<List<String>> = read { getFavoriteTeamIds() }

    override fun getFavoriteTournamentIds(): LiveData<List<String>> = read { getFavoriteTournamentIds() }

    override fun getFavoriteGameIds(): LiveData<List<String>> = read { getFavoriteGameIds() }

    override fun getFavoriteGame(id: String): LiveData<FavoriteGameWithTeams> = read { getFavoriteGame(id) }
}
