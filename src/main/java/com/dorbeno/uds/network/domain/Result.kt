/*
 * Pairs an event's date, id, state, status and tournament with its detailed Properties, and is
 * parcelable and serializable as a whole.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Result(
    val date: Long,
    val id: String,
    val properties: Properties,
    val state: State,
    val status: Status,
    val tournament: Tournament
) : Parcelable, Serializable
