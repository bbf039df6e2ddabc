/*
 * Describes one fixture by id and a Long date, with category required and properties, state,
 * status and tournament nullable.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
data class Fixture(
    val date: Long,
    val id: String,
    val properties: Properties?,
    val state: State?,
    val status: Status?,
    val tournament: Tournament?,
    val category: Category
) : Parcelable, Serializable
