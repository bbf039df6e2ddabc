/*
 * Pairs a short game record with its tournament game type; it is Parcelable and marked as an
 * ItemMarker list item.
 */
package com.dorbeno.app.common.entity.tournamentdetails

import android.os.Parcelable

import com.dorbeno.android.core.entity.ItemMarker
import com.dorbeno.app.db.entity.ShortGameData

import kotlinx.android.parcel.Parcelize

@Parcelize
data class TournamentGameItem(
    var game: ShortGameData,
    var gameType: TournamentGameType
) : Parcelable, ItemMarker
