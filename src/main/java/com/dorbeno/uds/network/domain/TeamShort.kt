/*
 * A compact team record whose id, image, name and live games may all be null.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
data class TeamShort (
    val id: String?,
    val image: String?,
    val name: String?,
    val liveGames: List<Game>?
): Parcelable,Serializable
