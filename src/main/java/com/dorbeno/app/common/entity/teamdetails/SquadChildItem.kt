/*
 * Parcelable child row for an expandable squad list, describing one person and the squad group
 * they belong to.
 */
package com.dorbeno.app.common.entity.teamdetails

import android.os.Parcelable

import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker

import kotlinx.android.parcel.Parcelize

/**
 * nationality becomes "Unknown" only when the argument is omitted; an explicit null is kept as
 * null.
 */
@Parcelize
data class SquadChildItem(
    val image: String?,
    val name: String?,
    val shirtNumber: Int? = null,
    val nationality: String? = "Unknown",
    val type: SquadType,
) : ExpandableChildMarker, Parcelable
