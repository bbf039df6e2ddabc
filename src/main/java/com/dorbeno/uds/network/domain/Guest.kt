/*
 * Holds a named participant with an optional image, manager and list of finished games.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * finishedGames holds full Game records, so parceling a Guest also parcels every listed game.
 */
@Parcelize
data class Guest(
        val id: String,
        val image: String?,
        val name: String,
        val finishedGames: List<Game>?,
        val manager: Manager?,
        val shortName: String?
) : Parcelable, Serializable
