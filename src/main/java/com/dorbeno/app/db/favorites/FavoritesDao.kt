/*
 * Declares the Room queries behind the favorites store: inserts, bulk and single deletes, and
 * LiveData reads. Favorite games, teams and tournaments sit in their own tables, apart from the
 * games and teams rows that hold the game details. Each insert runs as one transaction, so a list
 * is written wholly or not at all.
 */
package com.dorbeno.app.db.favorites

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.dorbeno.app.db.entity.favorites.FavoriteGameEntity
import com.dorbeno.app.db.entity.favorites.FavoriteTeamEntity
import com.dorbeno.app.db.entity.favorites.FavoriteTournamentEntity
import com.dorbeno.app.db.entity.favorites.GameEntity
import com.dorbeno.app.db.entity.favorites.TeamEntity

/**
 * Room generates the implementation. List inserts return one rowid per element in list order, and
 * single inserts return one rowid.
 */
@Dao
abstract class FavoritesDao {
    //
    // Insertion
    //
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addFavoriteTeams(favoriteTeamsEntities: List<FavoriteTeamEntity>): List<Long>

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addFavoriteTeam(favoriteTeamEntity: FavoriteTeamEntity): Long

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addFavoriteTournaments(favoriteTournamentsEntities: List<FavoriteTournamentEntity>): List<Long>

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addFavoriteTournament(favoriteTournamentEntity: FavoriteTournamentEntity): Long

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addFavoriteGames(favoriteGamesEntities: List<FavoriteGameEntity>): List<Long>

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addFavoriteGame(favoriteGameEntity: FavoriteGameEntity): Long

    /**
     * REPLACE overwrites any game row with the same gameId, so newer details such as state take
     * the place of the old ones.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addGames(gameEntities: List<GameEntity>): List<Long>

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addGame(gameEntity: GameEntity): Long

    /**
     * IGNORE keeps an existing team row instead of removing and rewriting it as REPLACE would, and
     * returns -1 for each skipped row.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun addTeams(teamEntities: List<TeamEntity>): List<Long>

    @Transaction
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun addTeam(teamEntity: TeamEntity): Long

    //
    // Deletion
    //
    @Query("DELETE FROM favorite_teams")
    abstract fun deleteFavoriteTeams()

    @Query("DELETE FROM favorite_teams WHERE teamId = :id")
    abstract fun deleteFavoriteTeam(id: String)

    @Query("DELETE FROM favorite_tournaments")
    abstract fun deleteFavoriteTournaments()

    @Query("DELETE FROM favorite_tournaments WHERE tournamentId = :id")
    abstract fun deleteFavoriteTournament(id: String)

    @Query("DELETE FROM favorite_games")
    abstract fun deleteFavoriteGames()

    @Query("DELETE FROM favorite_games WHERE gameId = :id")
    abstract fun deleteFavoriteGame(id: String)

    @Query("DELETE FROM games")
    abstract fun deleteGames()

    @Query("DELETE FROM games WHERE gameId = :id")
    abstract fun delete(id: String)

    /**
     * Removing teams cascades to every games row that names a deleted team as host or guest.
     */
    @Query("DELETE FROM teams")
    abstract fun deleteTeams()

    //
    // Selection
    //
    @Query("SELECT teamId FROM favorite_teams")
    abstract fun getFavoriteTeamIds(): LiveData<List<String>>

    @Query("SELECT tournamentId FROM favorite_tournaments")
    abstract fun getFavoriteTournamentIds(): LiveData<List<String>>

    @Query("SELECT gameId FROM favorite_games")
    abstract fun getFavoriteGameIds(): LiveData<List<String>>

    /**
     * Reads from games, not favorite_games, so any stored game can be observed by id. The LiveData
     * emits again when the queried tables change.
     */
    @Query("SELECT * FROM games WHERE gameId = :id")
    abstract fun getFavoriteGame(id: String): LiveData<FavoriteGameWithTeams>
}
