/*
 * Parcelable push record with a required id and type, and optional minute and score text.
 */
package com.dorbeno.app.common.entity.firebase

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Push(
    val id: String,
    val minute: String? = null,
    val score: String? = null,
    val type: PushType,
) : Parcelable
