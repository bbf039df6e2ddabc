/*
 * A parcelable child entry for the expandable list adapter that pairs one timeline event with the
 * host and guest team data.
 */
package com.dorbeno.app.common.entity.gamedetails

import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.uds.network.domain.Guest
import com.dorbeno.uds.network.domain.Host
import com.dorbeno.uds.network.domain.Timeline

import kotlinx.android.parcel.Parcelize

@Parcelize
data class MainEventChildItem(
        val timeline: Timeline,
        val hostTeam: Host,
        val guestTeam: Guest
) : ExpandableChildMarker
