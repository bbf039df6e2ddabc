/*
 * Child row of an expandable list that shows a game with the item_game layout.
 * GameViewHolder.build receives the favorite game ids set and the optional favorite click listener
 * given at construction, along with the item's own isForFavorites flag.
 */
package com.dorbeno.fscore.ui.common

import android.view.ViewGroup

import com.dorbeno.android.core.extensions.setVisibleOrGone
import com.dorbeno.android.core.ui.adapter.expandable.BaseChildViewHolder
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.GameChildItem
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.favorites.OnFavoriteClickListener

import java.util.HashSet

class GameChildItemViewHolder(
    parentView: ViewGroup,
    private val favoriteGamesIds: HashSet<String>,
    private val onFavoriteClickListener: OnFavoriteClickListener? = null
) : BaseChildViewHolder(parentView, R.layout.item_game) {
  override fun onBindItem(childPosition: Int, item: ExpandableChildMarker?, root: ExpandableGroup<*>) {
    itemView.apply {
      val gameChildItem: GameChildItem? = item as? GameChildItem
      // Any item that is not a GameChildItem, null included, hides the row; setVisibleOrGone acts
      // on itemView as the apply receiver.
      setVisibleOrGone(gameChildItem != null)

      gameChildItem?.let {
        GameViewHolder.build(
            itemView,
            it.game,
            favoriteGamesIds,
            it.isForFavorites,
            onFavoriteClickListener)
      }
    }
  }
}
