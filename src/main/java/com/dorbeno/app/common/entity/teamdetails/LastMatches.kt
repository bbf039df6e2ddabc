/*
 * Parcelable summary of recent matches, with win and fail counts, a total game count and games
 * grouped by tournament.
 */
package com.dorbeno.app.common.entity.teamdetails

import android.os.Parcelable

import com.dorbeno.app.common.entity.GamesTournamentGroupItem

import kotlinx.android.parcel.Parcelize

/**
 * All counts default to zero and tournaments to empty; gamesCount is a var, and nothing ties it to
 * won plus fail.
 */
@Parcelize
data class LastMatches(
    val won: Int = 0,
    val fail: Int = 0,
    var gamesCount: Int = 0,
    val tournaments: List<GamesTournamentGroupItem> = emptyList()
) : Parcelable
