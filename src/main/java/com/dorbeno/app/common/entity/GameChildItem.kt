package com.dorbeno.app.common.entity

import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.app.db.entity.ShortGameData

import kotlinx.android.parcel.Parcelize

/**
 * Modal type for expandable childs
 */
@Parcelize
data class GameChildItem (
        var game: ShortGameData,
        val isForFavorites: Boolean = false
) : ExpandableChildMarker
