/*
 * Immutable record of a person's leg, number, roles, statistics, transfers and shirt number; only
 * leg and number are required.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcel code, and Serializable also allows Java serialization.
 */
@Parcelize
data class PersonProperties(
    val leg: String,
    val number: Int,
    val roles: List<Role>?,
    val statistics: List<Statistic>?,
    val transfers: List<Transfer>?,
    val shirtNumber: Int?
) : Parcelable, Serializable
