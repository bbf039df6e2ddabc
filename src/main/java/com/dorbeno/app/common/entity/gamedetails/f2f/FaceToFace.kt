/*
 * Holds host, guest and shared tournament lists plus both sides' face-to-face scores, parcelled
 * via @Parcelize.
 */
package com.dorbeno.app.common.entity.gamedetails.f2f

import android.os.Parcelable
import com.dorbeno.app.common.entity.GameScore
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FaceToFace(
        val hostTournaments: FaceToFaceTournaments,
        val guestTournaments: FaceToFaceTournaments,
        val f2fTournaments: FaceToFaceTournaments?,
        val hostF2fScores: GameScore,
        val guestF2fScores: GameScore
) : Parcelable
