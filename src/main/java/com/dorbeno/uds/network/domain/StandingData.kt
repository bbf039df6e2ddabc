/*
 * One team's row in a standings table, with its position, points, match counts and goal totals,
 * passable by Parcel or by Java serialization.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StandingData(
    val diffGoals: Int,
    val goalsMissed: Int,
    val goalsScored: Int,
    val lose: Int,
    val matchesCount: Int,
    val points: Int,
    val position: Int,
    val team: TeamShort,
    val win: Int
) : Parcelable, Serializable
