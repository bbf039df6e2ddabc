/*
 * Wraps one ShortGameData as an expandable-list child; @Parcelize here means ExpandableChildMarker
 * must be Parcelable.
 */
package com.dorbeno.app.common.entity.gamedetails.f2f

import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.app.db.entity.ShortGameData
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FaceToFaceCommonGameChildItem(
        val game: ShortGameData
) : ExpandableChildMarker
