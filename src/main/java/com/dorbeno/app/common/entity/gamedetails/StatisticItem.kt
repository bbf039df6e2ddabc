/*
 * Pairs one host-team and one guest-team Statistic; it is Parcelable and tagged as an ItemMarker.
 */
package com.dorbeno.app.common.entity.gamedetails

import android.os.Parcelable
import com.dorbeno.android.core.entity.ItemMarker
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StatisticItem(
    val hostTeamStatistic: Statistic,
    val guestTeamStatistic: Statistic
): Parcelable, ItemMarker
