/*
 * Holds one tournament with its category, seasons and optional game lists, and can travel between
 * Android components as Parcelable or Serializable.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize builds the Parcel code from these constructor properties, and each nullable property
 * may hold null.
 */
@Parcelize
data class Tournament(
    val id: String,
    val name: String,
    val topIndex: Int?,
    val category: Category,
    val image: String?,
    val games: List<Game>?,
    val seasons: List<Season>?,
    val planGames: List<Game>?,
    val liveGames: List<Game>?,
    val finishedGames: List<Game>?,
    val videoId: Long?
) : Parcelable, Serializable
