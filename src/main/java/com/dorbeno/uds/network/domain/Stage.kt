package com.dorbeno.uds.network.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * Domain object representation of the data received from the API for Stage.
 */

@Parcelize
data class Stage(
    val name: String?,
    val properties: StandingProperties?
) : Parcelable, Serializable
