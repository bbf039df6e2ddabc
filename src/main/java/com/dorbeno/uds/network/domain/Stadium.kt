package com.dorbeno.uds.network.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * Domain object representation of the data received from the API for Stadium.
 */

@Parcelize
data class Stadium(
    val capacity: Int?,
    val category: Category?,
    val city: String?,
    val name: String?
) : Parcelable, Serializable
