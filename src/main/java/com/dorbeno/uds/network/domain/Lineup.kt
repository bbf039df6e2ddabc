/*
 * Immutable lineup entry with a scheme, substitutes, team index, person, number and type, while
 * line, order and position stay untyped.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue

/**
 * RawValue makes Parcelize write the Any? fields with Parcel.writeValue, so their runtime values
 * must be types Parcel supports or parcelling fails at runtime.
 */
@Parcelize
data class Lineup(
    val scheme: String?,
    val substitutes: List<Substitute>?,
    val teamIndex: TeamIndex,
    val line: @RawValue Any?,
    val number: Int?,
    val order: @RawValue Any?,
    val person: Person?,
    val position: @RawValue Any?,
    val type: String?
) : Parcelable, Serializable
