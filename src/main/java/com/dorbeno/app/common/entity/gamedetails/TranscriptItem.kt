/*
 * Pairs a Timeline with its Properties in one Parcelable ItemMarker; @Parcelize generates the
 * parcel code from both properties.
 */
package com.dorbeno.app.common.entity.gamedetails

import android.os.Parcelable
import com.dorbeno.android.core.entity.ItemMarker
import com.dorbeno.uds.network.domain.Properties
import com.dorbeno.uds.network.domain.Timeline
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TranscriptItem(
        val timeline: Timeline,
        val properties: Properties
): Parcelable, ItemMarker
