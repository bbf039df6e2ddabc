/*
 * A child row for an expandable standings list, holding one standing entry, the host and guest
 * team ids, and a highlight flag that is off by default.
 */
package com.dorbeno.app.common.entity

import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.uds.network.domain.StandingData

import kotlinx.android.parcel.Parcelize

@Parcelize
data class StandingsChildItem(
    var standingData: StandingData,
    val hostTeamId: String?,
    val guestTeamId: String?,
    val positionHighlighted: Boolean = false,
) : ExpandableChildMarker
