/*
 * Defines the Room row for a game. It is tied to two rows of the teams table by its host and guest
 * ids, and its state is saved as text through GameStateConverter.
 */
package com.dorbeno.app.db.entity.favorites

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import com.dorbeno.app.db.favorites.GameStateConverter
import com.dorbeno.uds.network.domain.State

/**
 * Both team ids must match an existing teams row. Deleting a team cascades to every game where
 * that team is host or guest.
 */
@Entity(
    tableName = "games",
    foreignKeys = [
        ForeignKey(
            entity = TeamEntity::class,
            parentColumns = ["teamId"],
            childColumns = ["hostTeamId"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = TeamEntity::class,
            parentColumns = ["teamId"],
            childColumns = ["guestTeamId"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class GameEntity (
    @PrimaryKey val gameId: String,
    val hostTeamId: String,
    val guestTeamId: String,
    val tournamentName: String,
    val date: Long,
    @TypeConverters(GameStateConverter::class)
    val state: State
)
