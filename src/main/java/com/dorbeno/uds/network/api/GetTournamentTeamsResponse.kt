/*
 * Carries one tournament's category, id and name with two nullable lists of short team records;
 * @Parcelize generates the Parcelable code, and Serializable also permits Java serialization.
 */
package com.dorbeno.uds.network.api

import android.os.Parcelable
import com.dorbeno.uds.network.domain.Category
import com.dorbeno.uds.network.domain.TeamShort
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GetTournamentTeamsResponse(
    val category: Category,
    val id: String,
    val name: String,
    val standing: List<TeamShort>?,
    val teams: List<TeamShort>?
) : Parcelable, Serializable
