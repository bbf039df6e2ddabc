/*
 * Expandable child pairing a Game with a Team; team is a var, so reassigning it changes equals and
 * hashCode.
 */
package com.dorbeno.app.common.entity.gamedetails.f2f

import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.app.common.entity.Team
import com.dorbeno.uds.network.domain.Game
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FaceToFaceGameChildItem(var team: Team, val game: Game) : ExpandableChildMarker
