/*
 * Holds one standings table: its rows and the StandingType that says which variant they form.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Standing(
    val standingData: List<StandingData>?,
    val type: StandingType?
) : Parcelable, Serializable
