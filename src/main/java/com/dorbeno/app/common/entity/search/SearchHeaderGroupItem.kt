/*
 * Parcelable expandable group whose title is given as a string resource id, with an optional
 * literal title and child items handed to ExpandableGroup.
 */
package com.dorbeno.app.common.entity.search

import androidx.annotation.StringRes

import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup

import kotlinx.android.parcel.Parcelize

/**
 * Being open, it can be subclassed, and only titleResId must be supplied.
 */
@Parcelize
open class SearchHeaderGroupItem(
    @StringRes
    val titleResId: Int,
    override val title: String? = null,
    override val items: List<ExpandableChildMarker> = emptyList(),
) : ExpandableGroup<ExpandableChildMarker>(title, items)
