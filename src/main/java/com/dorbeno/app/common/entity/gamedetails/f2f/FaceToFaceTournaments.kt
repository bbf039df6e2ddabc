/*
 * Parcelable holder pairing an optional team with face-to-face tournament groups and a games
 * count, which default to null, an empty list and zero.
 */
package com.dorbeno.app.common.entity.gamedetails.f2f

import android.os.Parcelable
import com.dorbeno.app.common.entity.Team
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FaceToFaceTournaments(
    var team: Team? = null,
    var tournaments: List<FaceToFaceTournamentGroupItem> = listOf(),
    var gamesCount: Int = 0
) : Parcelable
