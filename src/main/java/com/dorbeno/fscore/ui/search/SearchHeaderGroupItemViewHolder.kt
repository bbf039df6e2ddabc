/*
 * Binds a search header row: the row takes no clicks or focus, and its text is loaded from the
 * group's title string resource when the bound group is a SearchHeaderGroupItem.
 */
package com.dorbeno.fscore.ui.search

import android.view.ViewGroup
import android.widget.TextView
import com.dorbeno.android.core.ui.adapter.expandable.BaseGroupViewHolder
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.search.SearchHeaderGroupItem
import com.dorbeno.fscore.R

class SearchHeaderGroupItemViewHolder(parentView: ViewGroup)
    : BaseGroupViewHolder(parentView, R.layout.item_search_header) {

    /**
     * Set once when the holder is created, so every bind keeps the header inert.
     */
    init {
        itemView.isClickable = false
        itemView.isFocusable = false
    }

    override fun onBindItem(item: ExpandableGroup<*>) {
        (item as? SearchHeaderGroupItem)?.run {
            val titleTextView: TextView = itemView.findViewById(R.id.header_text_view)
            titleTextView.text = itemView.resources.getString(titleResId)
        }
    }
}
