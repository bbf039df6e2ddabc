/*
 * Open, parcelable group built like the header group: an optional title resource id or title
 * string, plus children that default to empty and go to ExpandableGroup.
 */
package com.dorbeno.app.common.entity

import androidx.annotation.StringRes

import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup

import kotlinx.android.parcel.Parcelize

@Parcelize
open class LineupGroupItem(
    @StringRes val titleResId: Int? = null,
    override val title: String? = null,
    override val items: List<ExpandableChildMarker> = emptyList()
) : ExpandableGroup<ExpandableChildMarker>(
    title, items
)
