/*
 * Binds the show-more row of a multi-type list. For a ShowMoreButtonItem, a tap on its button runs
 * that item's callback, and any other item falls back to the base holder's binding.
 */
package com.dorbeno.fscore.ui.gamedetails

import android.view.ViewGroup
import com.google.android.material.button.MaterialButton
import com.dorbeno.android.core.entity.ItemMarker
import com.dorbeno.android.core.ui.adapter.MultiTypeAdapter
import com.dorbeno.app.common.entity.ShowMoreButtonItem
import com.dorbeno.fscore.R
import org.koin.core.KoinComponent

class ShowMoreButtonHolder(parentView: ViewGroup) : MultiTypeAdapter.ViewHolder(parentView, R.layout.item_show_more),
    KoinComponent {

    override fun <ItemType : ItemMarker> onBindItem(item: ItemType, layoutParams: MultiTypeAdapter.ViewHolder.LayoutParams) {
        // Each bind sets a new click listener that replaces the old one, so a recycled holder runs
        // only the callback of the item it was last bound to.
        if(item is ShowMoreButtonItem){
            itemView.findViewById<MaterialButton>(R.id.show_more_button).setOnClickListener {
                item.onButtonClicked.invoke()
            }
        }
        else {
            super.onBindItem(item, layoutParams)
        }
    }

}
