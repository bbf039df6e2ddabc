/*
 * Live games reply parsed by Gson: the JSON key Livegame fills games, finishedTenMinutes keeps its
 * own name, and either list may be null.
 */
package com.dorbeno.uds.network.api

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dorbeno.uds.network.domain.Game
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
data class GetLiveGamesResponse(
        @SerializedName("Livegame")
        val games : List<Game>?,
        val finishedTenMinutes : List<Game>?
) : Parcelable, Serializable
