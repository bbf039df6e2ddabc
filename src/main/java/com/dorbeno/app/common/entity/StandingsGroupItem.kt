/*
 * An open, parcelized group for the expandable standings list that hands its title and child rows
 * straight to ExpandableGroup; the title defaults to null and the rows to an empty list.
 */
package com.dorbeno.app.common.entity

import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup

import kotlinx.android.parcel.Parcelize

@Parcelize
open class StandingsGroupItem(
    override val title: String? = null,
    override val items: List<ExpandableChildMarker> = emptyList(),
) : ExpandableGroup<ExpandableChildMarker>(title, items)
