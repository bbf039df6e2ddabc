/*
 * Parcelable pairing of a nullable id with a won, lost or draw status.
 */
package com.dorbeno.app.common.entity.gamedetails

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class GameResult(
    val id: String?,
    val status: GameStatus
) : Parcelable
