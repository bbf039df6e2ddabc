/*
 * Manager record, parcelable through @Parcelize; id and nationality are required, image and name
 * may be null.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Manager(
    val id: String,
    val image: String?,
    val name: String?,
    val nationality: Nationality
) : Parcelable, Serializable
