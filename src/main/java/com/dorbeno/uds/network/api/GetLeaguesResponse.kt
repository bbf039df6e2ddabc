/*
 * Leagues reply: a top list of tournaments and the rest grouped by a string key; either may be
 * null.
 */
package com.dorbeno.uds.network.api

import android.os.Parcelable
import com.dorbeno.uds.network.domain.Tournament
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
data class GetLeaguesResponse(
        val top : List<Tournament>?,
        val others: Map<String, List<Tournament>>?
) : Parcelable, Serializable
