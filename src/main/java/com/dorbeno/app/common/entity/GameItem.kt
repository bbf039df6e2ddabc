package com.dorbeno.app.common.entity

import android.os.Parcelable

import com.dorbeno.android.core.entity.ItemMarker
import com.dorbeno.app.db.entity.ShortGameData

import kotlinx.android.parcel.Parcelize

/**
 * Modal type for model item
 */
@Parcelize
data class GameItem (
        var game: ShortGameData
) : Parcelable, ItemMarker
