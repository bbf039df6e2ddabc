/*
 * Immutable record of a host's id and name, with an optional image, short name, manager and
 * finished games.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parcel code only if Game and Manager are types it can write.
 */
@Parcelize
data class Host(
    val id: String,
    val image: String?,
    val name: String,
    val finishedGames: List<Game>?,
    val manager: Manager?,
    val shortName: String?
) : Parcelable, Serializable
