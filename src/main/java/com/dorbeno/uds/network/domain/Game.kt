/*
 * Describes one match as an immutable record that can travel through Android Parcelable bundles or
 * Java serialization; only id, category and date are required.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * tournament is the only var field, so it alone can be reassigned after construction.
 */
@Parcelize
data class Game(
        val id: String,
        val category: Category,
        val date: Long,
        val minute: Int?,
        val properties: Properties?,
        val state: State?,
        val status: Status?,
        var tournament: Tournament?,
        val liveZone: Int?,
        val matchFacts: List<String>?,
        val season: Season?,
        val stadium: Stadium?,
        val stoppageTime: String?,
        val weather: Weather?,
        val tabs: List<Tab>?,
        val esport: Boolean?,
        val videoId: Long?
) : Parcelable, Serializable
