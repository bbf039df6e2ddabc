/*
 * Wraps one match fact text as a parcelable list item.
 */
package com.dorbeno.app.common.entity.gamedetails

import android.os.Parcelable

import com.dorbeno.android.core.entity.ItemMarker

import kotlinx.android.parcel.Parcelize

@Parcelize
data class MatchFactItem(val fact: String) : Parcelable, ItemMarker
