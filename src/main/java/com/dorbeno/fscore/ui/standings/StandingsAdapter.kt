/*
 * Expandable list adapter for standings tables that starts with no items and passes
 * onScrollToPosition on to its base class. It registers holder factories by item class:
 * HeaderGroupItem and StandingsGroupItem for groups, and StandingsChildItem for rows. The holder
 * for standings groups is chosen from standingsViewType.
 */
package com.dorbeno.fscore.ui.standings

import android.view.ViewGroup

import com.dorbeno.android.core.ui.adapter.expandable.BaseChildViewHolder
import com.dorbeno.android.core.ui.adapter.expandable.BaseGroupViewHolder
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.android.core.ui.adapter.expandable.MultiTypeExpandableAdapter
import com.dorbeno.android.core.ui.adapter.expandable.ViewHolderRegister
import com.dorbeno.app.common.entity.HeaderGroupItem
import com.dorbeno.app.common.entity.StandingsChildItem
import com.dorbeno.app.common.entity.StandingsGroupItem
import com.dorbeno.app.common.entity.StandingsViewType
import com.dorbeno.fscore.ui.common.HeaderGroupItemViewHolder

class StandingsAdapter(
    standingsViewType: StandingsViewType,
    onScrollToPosition: (Int) -> Unit = {}
) : MultiTypeExpandableAdapter<ExpandableChildMarker>(
    emptyList(),
    onScrollToPosition) {

  // Header groups accept clicks while standings groups do not; the standings group factory is
  // picked once, when the adapter is built.
  override val groupViewRegisters: List<ViewHolderRegister<BaseGroupViewHolder, ExpandableGroup<*>>> = listOf(
      ViewHolderRegister(
          itemClass = HeaderGroupItem::class.java,
          viewHolder = { HeaderGroupItemViewHolder(it) },
          isClickable = true
      ),
      ViewHolderRegister(
          itemClass = StandingsGroupItem::class.java,
          viewHolder = getGroupViewHolder(standingsViewType),
          isClickable = false
      )
  )

  override val childViewRegisters: List<ViewHolderRegister<BaseChildViewHolder, ExpandableChildMarker>> = listOf(
      ViewHolderRegister(
          itemClass = StandingsChildItem::class.java,
          viewHolder = getChildViewHolder(standingsViewType),
          isClickable = true
      )
  )

  // Every view type gets the same child holder.
  private fun getChildViewHolder(standingsViewType: StandingsViewType): (ViewGroup) -> BaseChildViewHolder {
    return { StandingsChildItemViewHolder(it) }
  }

  // The when has no else branch, so as an expression it must cover every StandingsViewType value;
  // a new value will not compile until it gets a branch here.
  private fun getGroupViewHolder(standingsViewType: StandingsViewType): (ViewGroup) -> BaseGroupViewHolder {
    return when (standingsViewType) {
      // PREVIEW takes the general header, the only standings header holder there is.
      StandingsViewType.PREVIEW, StandingsViewType.GENERAL -> ::StandingsHeaderItemViewHolder
    }
  }
}
