/*
 * A parcelable expandable group that carries the game, its score when known, and the resource
 * names for its icon and title, and hands its title and children to the ExpandableGroup base.
 */
package com.dorbeno.app.common.entity.gamedetails

import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.Score

import kotlinx.android.parcel.Parcelize

@Parcelize
data class MainEventGroupItem(
        val game: Game,
        val score: Score?,
        val iconResName: String,
        val titleResName: String,
        override val title: String? = null,
        override val items: List<ExpandableChildMarker>? = null
) : ExpandableGroup<ExpandableChildMarker>(title, items)
