package com.dorbeno.uds.network.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * Domain object representation of the data received from the API for Season.
 */

@Parcelize
data class Season(
    val endDateTimestamp: Long,
    val id: String,
    val name: String,
    val startDateTimestamp: Long,
    val year: String?,
    val stages: List<Stage>?,
    val standing: List<StandingShort>?
) : Parcelable, Serializable
