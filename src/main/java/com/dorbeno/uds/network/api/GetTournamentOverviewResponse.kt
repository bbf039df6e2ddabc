/*
 * Carries a tournament overview reply: its id, name and category, its past and upcoming games, its
 * standings and its seasons, with each list possibly absent.
 */
package com.dorbeno.uds.network.api

import android.os.Parcelable
import com.dorbeno.uds.network.domain.Category
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.Season
import com.dorbeno.uds.network.domain.TournamentStanding
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcel code from the constructor, and callers must null-check all four
 * lists.
 */
@Parcelize
data class GetTournamentOverviewResponse(
    val category: Category,
    val future: List<Game>?,
    val id: String,
    val last: List<Game>?,
    val name: String,
    val standing: List<TournamentStanding>?,
    val seasons: List<Season>?
): Parcelable, Serializable {
}
