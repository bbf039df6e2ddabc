/*
 * Parcelable lineup entry usable as an expandable-list child: nullable id and name, image and
 * shirt number defaulting to null, and a required lineupsType.
 */
package com.dorbeno.app.common.entity.gamedetails

import android.os.Parcelable

import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker

import kotlinx.android.parcel.Parcelize

@Parcelize
data class LineupChildItem(
    val id: String?,
    val name: String?,
    val image: String? = null,
    val shirtNumber: Int? = null,
    val lineupsType: LineupsType
) : ExpandableChildMarker, Parcelable
