/*
 * One bench player with an id and a name, plus an optional image, nationality, properties and a
 * free-text type string.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Substitute(
    val id: String,
    val image: String?,
    val name: String,
    val nationality: Nationality?,
    val properties: Properties?,
    val type: String?
) : Parcelable, Serializable
