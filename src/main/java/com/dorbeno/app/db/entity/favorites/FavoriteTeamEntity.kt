/*
 * Room row that marks a team as a favorite by teamId. Deleting the matching TeamEntity row
 * cascades and removes its favorite rows.
 */
package com.dorbeno.app.db.entity.favorites

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(
    tableName = "favorite_teams",
    foreignKeys = [
        ForeignKey(
            entity = TeamEntity::class,
            parentColumns = ["teamId"],
            childColumns = ["teamId"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class FavoriteTeamEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val teamId: String
)
