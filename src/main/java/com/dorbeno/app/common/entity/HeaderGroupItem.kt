/*
 * Open, parcelable expandable group whose header comes from a string resource id or a plain title,
 * both optional. Its children default to an empty list and pass to ExpandableGroup.
 */
package com.dorbeno.app.common.entity

import androidx.annotation.StringRes

import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup

import kotlinx.android.parcel.Parcelize

@Parcelize
open class HeaderGroupItem(
    @StringRes val titleResId: Int? = null,
    override val title: String? = null,
    override val items: List<ExpandableChildMarker> = emptyList()
) : ExpandableGroup<ExpandableChildMarker>(
    title, items
)
