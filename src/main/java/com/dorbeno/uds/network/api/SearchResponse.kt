/*
 * Holds search results as nullable lists of full teams and tournaments, each paired with its own
 * count field that defaults to 0.
 */
package com.dorbeno.uds.network.api

import android.os.Parcelable
import com.dorbeno.uds.network.domain.TeamFull
import com.dorbeno.uds.network.domain.Tournament
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SearchResponse(
    val teams: List<TeamFull>?,
    val teamCount: Int = 0,
    val tournaments: List<Tournament>?,
    val tournamentCount: Int = 0
) : Parcelable , Serializable
