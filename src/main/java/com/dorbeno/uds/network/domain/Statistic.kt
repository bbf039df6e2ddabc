package com.dorbeno.uds.network.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * Domain object representation of the data received from the API for Statistic: one side's
 * figures of a game, or a player's.
 */

@Parcelize
data class Statistic(
    val ballPossession: Int?,
    val attacks: Int?,
    val dangerousAttacks: Int?,
    val shotsOnGoal: Int?,
    val shotsOffGoal: Int?,
    val blockedShots: Int?,
    val freeKicks: Int?,
    val penalty: Int?,
    val cornerKicks: Int?,
    val goalkeeperSaves: Int?,
    val fouls: Int?,
    val redCards: Int?,
    val yellowCards: Int?,
    val substitution: Int?,
    val throwIns: Int?,
    val offsides: Int?,
    val injuries: Int?,
    val goalsScored: Int?
) : Parcelable, Serializable
