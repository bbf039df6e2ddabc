/*
 * Declares the Room database that holds the games, teams and three favorites tables, and builds it
 * either on disk as favorites.db or in memory.
 */
package com.dorbeno.app.db.favorites

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.dorbeno.app.db.entity.favorites.FavoriteGameEntity
import com.dorbeno.app.db.entity.favorites.FavoriteTeamEntity
import com.dorbeno.app.db.entity.favorites.FavoriteTournamentEntity
import com.dorbeno.app.db.entity.favorites.GameEntity
import com.dorbeno.app.db.entity.favorites.TeamEntity

@Database(entities = [
    GameEntity::class,
    TeamEntity::class,
    FavoriteGameEntity::class,
    FavoriteTeamEntity::class,
    FavoriteTournamentEntity::class
], version = 7, exportSchema = false)
@TypeConverters(GameStateConverter::class)
abstract class FavoritesDb: RoomDatabase() {
    companion object {
        const val DB_NAME: String = "favorites.db"

        /**
         * Each call builds a new database instance, and an in-memory one is gone once it is
         * closed.
         */
        fun create(context: Context, useInMemory: Boolean = false): FavoritesDb {
            val databaseBuilder = if (useInMemory)
                Room.inMemoryDatabaseBuilder(context, FavoritesDb::class.java)
            else
                Room.databaseBuilder(context, FavoritesDb::class.java, DB_NAME)
            // No migrations are added, so a change of the schema version drops and recreates the
            // tables, and stored favorites are lost.
            return databaseBuilder.fallbackToDestructiveMigration().build()
        }
    }

    abstract fun dao(): FavoritesDao
}
