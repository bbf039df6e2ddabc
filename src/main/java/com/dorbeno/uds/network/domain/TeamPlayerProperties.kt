/*
 * Pairs a player's guest and host values with a shirt number; no field is nullable.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
data class TeamPlayerProperties (
    val guest: Guest,
    val host: Host,
    val shirtNumber: Int
): Parcelable,Serializable
