/*
 * Holds pitch and weather-condition text, either of which may be null.
 */
package com.dorbeno.uds.network.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Weather(
    val pitch:	String?,
    val weather_conditions	: String?
) : Parcelable, Serializable
