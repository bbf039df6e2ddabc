/*
 * Holds a referee's name, carried inside Properties and parcelable through @Parcelize.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Referee(
    val name: String
) : Parcelable, Serializable
