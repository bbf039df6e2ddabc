/*
 * Binds a spacer row: the view is shown for a SpaceItem, and for any other item it is hidden and
 * the item is passed on to the base ViewHolder's onBindItem.
 */
package com.dorbeno.android.core.ui.adapter

import android.view.ViewGroup
import com.dorbeno.android.core.R
import com.dorbeno.android.core.entity.ItemMarker
import com.dorbeno.android.core.entity.SpaceItem
import com.dorbeno.android.core.extensions.setGone
import com.dorbeno.android.core.extensions.setVisible

class SpaceItemViewHolder(parent: ViewGroup) :
    MultiTypeAdapter.ViewHolder(parent, R.layout.item_marker_space) {

    override fun <ItemType : ItemMarker> onBindItem(item: ItemType, layoutParams: LayoutParams) {
        when (item) {
            is SpaceItem -> itemView.setVisible()
            else -> {
                // Setting the view to gone means an item of another type takes no space in the
                // list.
                itemView.setGone()
                super.onBindItem(item, layoutParams)
            }
        }
    }
}
