/*
 * Binds the header row of a lineup group in an expandable list. The header text is built from the
 * group's optional `title` and optional `titleResId`.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter

import android.view.ViewGroup
import android.widget.TextView
import com.dorbeno.android.core.ui.adapter.expandable.BaseGroupViewHolder
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.LineupGroupItem
import com.dorbeno.fscore.R

class LineupGroupItemViewHolder(parentView: ViewGroup) :
        BaseGroupViewHolder(parentView, R.layout.item_lineup_header) {

    /**
     * The header takes no clicks or focus, so it acts as a plain label.
     */
    init {
        itemView.isClickable = false
        itemView.isFocusable = false
    }

    /**
     * Items that are not a `LineupGroupItem` are left unbound.
     */
    override fun onBindItem(item: ExpandableGroup<*>) {
        (item as? LineupGroupItem)?.let {
            itemView.findViewById<TextView>(com.dorbeno.app.R.id.header_text_view).text =
                    when (val title = it.title) {
                        // With a resource id, the string resource is used. When a title is also
                        // present, the title is passed as its format argument, so a format string
                        // "%s" with title "Bench" yields "Bench". Without a resource id the raw
                        // title is shown, and a null title leaves the text empty.
                        null -> {
                            when (val titleResId = it.titleResId) {
                                null -> title
                                else -> itemView.resources.getString(titleResId)
                            }
                        }
                        else -> {
                            when (val titleResId = it.titleResId) {
                                null -> title
                                else -> itemView.resources.getString(titleResId, title)
                            }
                        }
                    }
        }
    }
}
