/*
 * Expandable group for one tournament, carrying optional iso, name and esport flag beside the
 * title and children handed to ExpandableGroup.
 */
package com.dorbeno.app.common.entity.gamedetails.f2f

import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import kotlinx.android.parcel.Parcelize

@Parcelize
class FaceToFaceTournamentGroupItem(
        val iso: String? = null,
        val name: String? = null,
        val isEsport: Boolean? = false,
        override val title: String,
        override val items: List<ExpandableChildMarker>? = null
) : ExpandableGroup<ExpandableChildMarker>(title, items)
