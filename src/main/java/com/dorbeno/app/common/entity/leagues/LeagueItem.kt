/*
 * Parcelable league entry that can be a child row of an expandable list. It holds an optional id
 * and iso and a required title.
 */
package com.dorbeno.app.common.entity.leagues

import android.os.Parcelable
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import kotlinx.android.parcel.Parcelize

@Parcelize
class LeagueItem(
    val id: String? = null,
    val iso: String? = null,
    val title: String
) : Parcelable,
    ExpandableChildMarker
