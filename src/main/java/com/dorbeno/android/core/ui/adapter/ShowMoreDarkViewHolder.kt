/*
 * Binds a ShowMoreDarkItem to the button in the dark show-more layout by passing the item's title
 * resource and click callback to ButtonViewHolder.bindButton. Any other item goes to the base
 * onBindItem.
 */
package com.dorbeno.android.core.ui.adapter

import android.view.ViewGroup
import android.widget.Button
import com.dorbeno.android.core.R
import com.dorbeno.android.core.entity.ItemMarker
import com.dorbeno.android.core.entity.ShowMoreDarkItem

class ShowMoreDarkViewHolder(parent: ViewGroup) :
    ButtonViewHolder(parent, R.layout.item_marker_show_more_dark) {

    /**
     * Looks the button up by id on each call, so it must exist in item_marker_show_more_dark.
     */
    override fun getButton(): Button {
        return itemView.findViewById(R.id.showMoreButton)
    }

    override fun <ItemType : ItemMarker> onBindItem(item: ItemType, layoutParams: LayoutParams) {
        when (item) {
            is ShowMoreDarkItem -> {
                bindButton(item.titleStringRes, item.onShowMoreClicked)
            }

            else -> {
                super.onBindItem(item, layoutParams)
            }
        }
    }
}
