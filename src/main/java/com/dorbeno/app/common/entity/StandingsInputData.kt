/*
 * Mutable, parcelable holder for a tournament, its id, a season id and a team id; every field is
 * nullable and defaults to null.
 */
package com.dorbeno.app.common.entity

import android.os.Parcelable

import com.dorbeno.uds.network.domain.Tournament

import kotlinx.android.parcel.Parcelize

@Parcelize
data class StandingsInputData(
    var tournament: Tournament? = null,
    var tournamentId: String? = null,
    var seasonId: String? = null,
    var teamId: String? = null,
) : Parcelable
