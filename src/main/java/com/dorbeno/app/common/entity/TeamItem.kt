/*
 * Parcelable item that wraps one short team record and is typed as an ItemMarker.
 */
package com.dorbeno.app.common.entity

import android.os.Parcelable

import com.dorbeno.android.core.entity.ItemMarker
import com.dorbeno.uds.network.domain.TeamShort

import kotlinx.android.parcel.Parcelize

@Parcelize
data class TeamItem(
    var team: TeamShort,
) : Parcelable, ItemMarker
