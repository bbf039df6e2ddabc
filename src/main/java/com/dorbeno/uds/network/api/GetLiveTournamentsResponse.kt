/*
 * Reads the live reply as tournaments: Livegame fills tournaments and finishedTenMinutes keeps its
 * key. Parcelable and Serializable let it pass between Android components.
 */
package com.dorbeno.uds.network.api

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dorbeno.uds.network.domain.Tournament
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
data class GetLiveTournamentsResponse(
        @SerializedName("Livegame")
        val tournaments : List<Tournament>?,
        val finishedTenMinutes : List<Tournament>?
) : Parcelable, Serializable
