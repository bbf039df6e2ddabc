/*
 * A full team record whose games are split into finished, live, planned and results-only lists; it
 * can be passed as a Parcelable or as a Serializable.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * Of the lists, only planGames and resultsOnlyGames are non-null.
 */
@Parcelize
data class TeamFull (
    val category: Category,
    val finishedGames: List<Game>?,
    val id: String,
    val image: String,
    val liveGames: List<Game>?,
    val manager: Manager,
    val name: String?,
    val participants: List<Participant>?,
    val planGames: List<Game>,
    val resultsOnlyGames: List<Game>,
    val tournaments: List<Tournament>?,
    val venue: Venue
): Parcelable,Serializable
