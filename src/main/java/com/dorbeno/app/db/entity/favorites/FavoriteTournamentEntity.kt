/*
 * Room row keyed by tournamentId that stores the name and optional category itself, with no
 * foreign key.
 */
package com.dorbeno.app.db.entity.favorites

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "favorite_tournaments")

data class FavoriteTournamentEntity(
    @PrimaryKey val tournamentId: String,
    val name: String,
    val category: String?
)
