/*
 * Holds the details of one event as decoded by Gson. It can be passed between Android components
 * either as a Parcelable or as a Serializable.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * Only guest and host are declared non-null. The JSON key timeline fills timelines, and the other
 * fields match their JSON keys by name.
 */
@Parcelize
data class Properties(
    @SerializedName("timeline")
    val timelines: List<Timeline>?,
    val odds: List<Odd>?,
    val stats: List<Statistic>?,
    val statistic: List<Statistic>?,
    val guest: Guest,
    val host: Host,
    val score: Score?,
    val h2h: List<H2h>?,
    val lineups: List<LineupData>?,
    val periods: List<Period>?,
    val referee: Referee?,
    val shirtNumber: Int?,
    val hasStandings: Boolean?
) : Parcelable, Serializable
