package com.dorbeno.uds.network.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * Domain object representation of the data received from the API for Score.
 */

@Parcelize
data class Score(
    val guest: Int,
    val host: Int
) : Parcelable, Serializable
