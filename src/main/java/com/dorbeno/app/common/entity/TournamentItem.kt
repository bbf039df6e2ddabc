/*
 * Wraps a Tournament as a parcelable list item that carries the ItemMarker type.
 */
package com.dorbeno.app.common.entity

import android.os.Parcelable
import com.dorbeno.android.core.entity.ItemMarker
import com.dorbeno.uds.network.domain.Tournament
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TournamentItem(val tournament: Tournament) : Parcelable, ItemMarker
