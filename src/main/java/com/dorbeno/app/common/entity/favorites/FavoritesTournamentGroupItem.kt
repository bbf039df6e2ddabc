/*
 * Parcelable group with an optional id and iso, a required title and optional child items; title
 * and items are also passed to the ExpandableGroup constructor.
 */
package com.dorbeno.app.common.entity.favorites

import android.os.Parcelable

import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup

import kotlinx.android.parcel.Parcelize

@Parcelize
class FavoritesTournamentGroupItem(
    val id: String? = null,
    val iso: String? = null,
    override val title: String,
    override val items: List<ExpandableChildMarker>? = null
) : ExpandableGroup<ExpandableChildMarker>(title, items), Parcelable
