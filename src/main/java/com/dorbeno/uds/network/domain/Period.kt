/*
 * Immutable value of a part, score and type that can be passed as a Parcel or through Java
 * serialization.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * Gson fills part from the JSON key "number", and part may be null.
 */
@Parcelize
data class Period(
        @SerializedName("number")
        val part: Part?,
        val score: Score,
        val type: Type) : Parcelable, Serializable
