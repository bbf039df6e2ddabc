/*
 * Parcelable child entry that wraps a TeamFull so a team can sit inside an expandable search
 * group.
 */
package com.dorbeno.app.common.entity.search

import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.uds.network.domain.TeamFull

import kotlinx.android.parcel.Parcelize

@Parcelize
data class SearchTeamChildItem(
    var teamFull: TeamFull,
) : ExpandableChildMarker
