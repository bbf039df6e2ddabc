/*
 * Pairs a stored game with its host and guest team rows, which Room loads by matching each team id
 * column of the game against teamId.
 */
package com.dorbeno.app.db.favorites

import androidx.room.Embedded
import androidx.room.Relation

import com.dorbeno.app.db.entity.favorites.GameEntity
import com.dorbeno.app.db.entity.favorites.TeamEntity

data class FavoriteGameWithTeams(
    @Embedded
    val game: GameEntity,
    @Relation(
        parentColumn = "hostTeamId",
        entityColumn = "teamId"
    )
    val hostTeam: TeamEntity,
    @Relation(
        parentColumn = "guestTeamId",
        entityColumn = "teamId"
    )
    val guestTeam: TeamEntity
)
