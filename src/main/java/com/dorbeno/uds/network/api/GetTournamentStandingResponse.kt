/*
 * Carries a tournament standing reply: the tournament's id, name and category plus its standings
 * table.
 */
package com.dorbeno.uds.network.api

import android.os.Parcelable
import com.dorbeno.uds.network.domain.Category
import com.dorbeno.uds.network.domain.TournamentStanding
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * The standing list may be null, so readers must check it before use.
 */
@Parcelize
data class GetTournamentStandingResponse(
    val category: Category,
    val id: String,
    val name: String,
    val standing: List<TournamentStanding>?
): Parcelable, Serializable
