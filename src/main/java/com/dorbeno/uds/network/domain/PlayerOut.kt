/*
 * Same fields as PlayerIn, but a separate type, so instances of the two never compare equal.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PlayerOut(
    val id: String?,
    val name: String?
) : Parcelable, Serializable
