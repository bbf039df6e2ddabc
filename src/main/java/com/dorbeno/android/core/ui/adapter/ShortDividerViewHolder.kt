/*
 * Binds a short-divider row: the view is shown for a ShortDividerItem, and for any other item it
 * is hidden and the item is passed on to the base ViewHolder's onBindItem.
 */
package com.dorbeno.android.core.ui.adapter

import android.view.ViewGroup
import com.dorbeno.android.core.R
import com.dorbeno.android.core.entity.ItemMarker
import com.dorbeno.android.core.entity.ShortDividerItem
import com.dorbeno.android.core.extensions.setGone
import com.dorbeno.android.core.extensions.setVisible

class ShortDividerViewHolder(parent: ViewGroup) :
    MultiTypeAdapter.ViewHolder(parent, R.layout.item_marker_short_divider) {

    override fun <ItemType : ItemMarker> onBindItem(item: ItemType, layoutParams: LayoutParams) {
        when (item) {
            is ShortDividerItem -> itemView.setVisible()
            else -> {
                // Setting the view to gone means an item of another type takes no space in the
                // list.
                itemView.setGone()
                super.onBindItem(item, layoutParams)
            }
        }
    }
}
