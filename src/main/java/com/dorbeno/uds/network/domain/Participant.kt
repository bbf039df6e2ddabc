/*
 * Participant record: id, image, nationality and type are non-null, while name and properties may
 * be null.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Participant(
    val id: String,
    val image: String,
    val name: String?,
    val nationality: Nationality,
    val properties: TeamPlayerProperties?,
    val type: ParticipantType
) : Parcelable, Serializable
