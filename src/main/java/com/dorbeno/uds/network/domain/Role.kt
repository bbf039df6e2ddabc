package com.dorbeno.uds.network.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * Domain object representation of the data received from the API for Role.
 */

@Parcelize
data class Role(
    val endDate: Long,
    val isActive: Boolean,
    val startDate: Long,
    val team: TeamShort,
    val type: String
) : Parcelable, Serializable
