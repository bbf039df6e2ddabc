/*
 * Binds one MatchFactItem to the match-facts row layout by putting its fact text into a single
 * TextView, and hands every other item type to the base MultiTypeAdapter holder.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter

import android.view.ViewGroup
import com.dorbeno.android.core.entity.ItemMarker
import com.dorbeno.android.core.ui.adapter.MultiTypeAdapter
import com.dorbeno.app.common.entity.gamedetails.MatchFactItem
import com.dorbeno.fscore.R
import kotlinx.android.synthetic.main.item_game_details_match_facts.view.*
import org.koin.core.KoinComponent

class MatchFactItemHolder(parentView: ViewGroup): MultiTypeAdapter.ViewHolder(parentView, R.layout.item_game_details_match_facts), KoinComponent {

    /**
     * The smart cast from the when branch gives access to item.fact. Any other ItemMarker type
     * falls through to the superclass binding.
     */
    override fun <ItemType : ItemMarker> onBindItem(item: ItemType, layoutParams: LayoutParams) {
        when (item) {
            is MatchFactItem -> {
                // get ui views
                itemView.fact_text_view.also { factTextView ->
                    // bind data
                    factTextView.text = item.fact
                }
            }
            else -> {
                // other items are bound by the base holder
                super.onBindItem(item, layoutParams)
            }
        }
    }

}
