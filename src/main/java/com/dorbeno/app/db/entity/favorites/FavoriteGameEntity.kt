/*
 * Room row that marks a game as a favorite by gameId. Deleting the matching GameEntity row
 * cascades and removes its favorite rows.
 */
package com.dorbeno.app.db.entity.favorites

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(
    tableName = "favorite_games",
    foreignKeys = [
        ForeignKey(
            entity = GameEntity::class,
            parentColumns = ["gameId"],
            childColumns = ["gameId"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class FavoriteGameEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val gameId: String
)
