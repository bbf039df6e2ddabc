/*
 * A named standings entry whose optional properties carry the Standing tables.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StandingShort(
    val name: String,
    val properties: StandingProperties?
) : Parcelable, Serializable
