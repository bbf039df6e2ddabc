/*
 * Parcelable child row for an expandable list that pairs a team with one game.
 */
package com.dorbeno.app.common.entity.teamdetails

import android.os.Parcelable

import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.TeamFull

import kotlinx.android.parcel.Parcelize

/**
 * team is a var, so it can be swapped after creation, while game stays fixed.
 */
@Parcelize
data class TeamGameChildItem(
    var team: TeamFull,
    val game: Game
) : ExpandableChildMarker, Parcelable
