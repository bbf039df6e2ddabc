package com.dorbeno.fscore.ui.common

import android.view.ViewGroup
import android.widget.TextView
import com.dorbeno.android.core.ui.adapter.expandable.BaseGroupViewHolder
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.HeaderGroupItem
import com.dorbeno.fscore.R

/**
 * Section header row of an expandable list (standings groups, squad positions, game dates).
 */
class HeaderGroupItemViewHolder(parentView: ViewGroup) :
    BaseGroupViewHolder(parentView, R.layout.item_lineup_header) {

    /**
     * Shows the string of `titleResId` as a prefix (e.g. "Group") followed by `title` (e.g. "A");
     * either may be missing.
     */
    override fun onBindItem(item: ExpandableGroup<*>) {
        (item as? HeaderGroupItem)?.let {
            val prefix = it.titleResId?.let { resId -> itemView.resources.getString(resId) }
            // Missing parts are dropped: "Group" with "A" gives "Group A", a title alone gives
            // "A", and neither gives an empty header.
            itemView.findViewById<TextView>(R.id.header_text_view).text =
                listOfNotNull(prefix, it.title).joinToString(" ")
        }
    }
}
