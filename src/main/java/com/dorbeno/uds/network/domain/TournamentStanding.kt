/*
 * Pairs a standing's name with optional properties, passable as a Parcelable or Serializable
 * value.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TournamentStanding(
    val name: String,
    val properties: StandingProperties?
) : Parcelable, Serializable
