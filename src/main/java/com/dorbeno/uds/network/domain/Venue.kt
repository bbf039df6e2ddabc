/*
 * Holds a venue's capacity, category, city and name as one immutable value that can be passed as a
 * Parcel or Java-serialized.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Venue(
    val capacity: Int,
    val category: Category,
    val city: String,
    val name: String
): Parcelable, Serializable
