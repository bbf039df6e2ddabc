/*
 * Holds one match timeline event as an immutable value that can be passed between Android
 * components, either through a Parcel or by Java serialization.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue

/**
 * Parcelize generates the Parcel code; addtShow is written as a raw value, so at runtime it must
 * hold a type that Parcel can write.
 */
@Parcelize
data class Timeline(
	val addt: Int,
	val addtShow: @RawValue Any?,
	val assist: Assist,
	val method: Method?,
	val period: Period,
	val person: Person,
	val playerIn: PlayerIn,
	val playerOut: PlayerOut,
	val status: Status?,
	val t: Int,
	val teamIndex: TeamIndex?,
	val time: Int,
	val type: EventType?,
	val penaltiesScore: Score?
) : Parcelable, Serializable
