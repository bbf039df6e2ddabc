/*
 * Immutable record pairing an id and date with its category, tournament, state and properties,
 * plus an optional stage and video id.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class H2h(
    val category: Category,
    val date: Long,
    val id: String,
    val properties: Properties,
    val stage: Stage?,
    val state: State,
    val tournament: Tournament,
    val videoId: Long?
) : Parcelable, Serializable
