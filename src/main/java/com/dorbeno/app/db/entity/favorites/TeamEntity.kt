/*
 * Defines the teams table row that games reference by teamId; image may be null.
 */
package com.dorbeno.app.db.entity.favorites

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "teams")
data class TeamEntity (
        @PrimaryKey val teamId: String,
        val name: String,
        val image: String?
)
