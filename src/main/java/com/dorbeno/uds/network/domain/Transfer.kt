/*
 * Describes a move from one team to another, with a Long start date, fee text and an integer role
 * type.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Transfer(
    val fromTeam: TeamShort,
    val startDate: Long,
    val toTeam: TeamShort,
    val transferFee: String,
    val transferFeeDescription: String,
    val transferRoleType: Int
) : Parcelable, Serializable
