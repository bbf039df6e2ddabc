/*
 * Row holder for a MultiTypeAdapter that fills item_game from a GameItem's game through
 * GameViewHolder.build, passing no favorite data. Any other item type falls back to the base class
 * binding.
 */
package com.dorbeno.fscore.ui.common

import android.view.ViewGroup

import com.dorbeno.android.core.entity.ItemMarker
import com.dorbeno.android.core.ui.adapter.MultiTypeAdapter
import com.dorbeno.app.common.entity.GameItem
import com.dorbeno.fscore.R

class GameItemViewHolder(parentView: ViewGroup) : MultiTypeAdapter.ViewHolder(parentView, R.layout.item_game) {
  override fun <T : ItemMarker> onBindItem(item: T, layoutParams: LayoutParams) {
    itemView.apply {
      if (item is GameItem) {
        GameViewHolder.build(
            itemView,
            item.game)
      } else {
        super.onBindItem(item, layoutParams)
      }
    }
  }
}
