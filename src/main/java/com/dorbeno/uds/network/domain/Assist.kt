/*
 * An id and name pair, passable as an Android Parcelable or Java Serializable.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
data class Assist(
    val id: String,
    val name: String
) : Parcelable, Serializable
