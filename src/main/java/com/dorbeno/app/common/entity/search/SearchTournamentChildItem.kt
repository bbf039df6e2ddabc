/*
 * Parcelable child entry that wraps a Tournament so it can sit inside an expandable search group.
 */
package com.dorbeno.app.common.entity.search

import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.uds.network.domain.Tournament

import kotlinx.android.parcel.Parcelize

@Parcelize
data class SearchTournamentChildItem(
    var tournament: Tournament,
) : ExpandableChildMarker
