/*
 * Parcelable team for one side of a game, with optional image, short name, score and results.
 */
package com.dorbeno.app.common.entity

import android.os.Parcelable

import com.dorbeno.app.common.entity.gamedetails.GameResult

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Team(
    val type: TeamType,
    val id: String?,
    val image: String? = null,
    val name: String,
    val shortName: String? = null,
    var gameScore: GameScore? = null,
    var gameResults: List<GameResult>? = emptyList(),
) : Parcelable {

    /**
     * Only id and name decide equality, so a HOST and a GUEST copy with matching id and name are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Team

        if (id != other.id) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id hashes as 0, and this matches the fields that equals checks.
        var result = id?.hashCode() ?: 0
        result = 31 * result + name.hashCode()
        return result
    }
}
