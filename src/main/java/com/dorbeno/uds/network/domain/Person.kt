/*
 * Immutable person record that can be passed as a Parcel or through Java serialization.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * Only id and properties are declared non-null.
 */
@Parcelize
data class Person(
        val id: String,
        val image: String?,
        val name: String?,
        val properties: PersonProperties,
        val nationality: Nationality?,
        val type: String?
) : Parcelable, Serializable
