/*
 * Carries one team's standings reply: its id, name, category, optional image and its tournaments.
 */
package com.dorbeno.uds.network.api

import android.os.Parcelable
import com.dorbeno.uds.network.domain.Category
import com.dorbeno.uds.network.domain.Tournament
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcel code from the constructor, and readers must handle a null image
 * or tournament list.
 */
@Parcelize
data class GetTeamStandingsResponse(
    val id: String,
    val name: String,
    val image: String?,
    val category: Category,
    val tournaments: List<Tournament>?
): Parcelable, Serializable {
}
