/*
 * A named odd and its coefficient, both non-null, parcelable via @Parcelize.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Odd(
    val name: String,
    val coefficient: Double
) : Parcelable, Serializable
