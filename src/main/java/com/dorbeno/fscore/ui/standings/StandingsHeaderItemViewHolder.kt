/*
 * Group view holder that inflates item_standings_header and adds no binding or toggle behavior of
 * its own.
 */
package com.dorbeno.fscore.ui.standings

import android.view.ViewGroup
import com.dorbeno.android.core.ui.adapter.expandable.BaseGroupViewHolder
import com.dorbeno.fscore.R

class StandingsHeaderItemViewHolder(parentView: ViewGroup) :
    BaseGroupViewHolder(parentView, R.layout.item_standings_header)
