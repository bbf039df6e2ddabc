/*
 * Parcelable game header holding the host and guest teams and a nullable list of statistics.
 */
package com.dorbeno.app.common.entity.gamedetails

import android.os.Parcelable

import com.dorbeno.app.common.entity.Team
import com.dorbeno.uds.network.domain.Statistic

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Header(
    val hostTeam: Team,
    val guestTeam: Team,
    val statistic: List<Statistic>?
) : Parcelable
