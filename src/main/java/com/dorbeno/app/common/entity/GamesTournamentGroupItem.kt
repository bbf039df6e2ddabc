/*
 * Parcelable tournament group for an expandable list. Its title and nullable child list go
 * straight to the ExpandableGroup base, while id, iso, name and isEsport stay optional.
 */
package com.dorbeno.app.common.entity

import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup

import kotlinx.android.parcel.Parcelize

@Parcelize
class GamesTournamentGroupItem(
        val id: String? = null,
        val iso: String? = null,
        val name: String? = null,
        val isEsport: Boolean? = false,
        override val title: String,
        override val items: List<ExpandableChildMarker>? = null
) : ExpandableGroup<ExpandableChildMarker>(
        title, items
)
