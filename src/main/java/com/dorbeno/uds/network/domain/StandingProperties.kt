/*
 * Wraps the list of Standing tables, which may be null or empty.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StandingProperties(
    val standings: List<Standing>?
) : Parcelable, Serializable
