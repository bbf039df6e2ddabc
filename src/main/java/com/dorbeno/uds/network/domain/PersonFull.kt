/*
 * Detailed person record with fixture and result lists that can be passed as a Parcel or through
 * Java serialization.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue

@Parcelize
data class PersonFull(
        val birthPlace: @RawValue Any,
        val dateOfBirth: String,
        val fixtures: List<Fixture>,
        val height: Int,
        val id: String,
        val image: String,
        val live: @RawValue List<Any>,
        val name: String,
        val nationality: Nationality,
        val position: String,
        val properties: PersonProperties,
        val results: List<Result>?,
        val weight: Int
) : Parcelable, Serializable
