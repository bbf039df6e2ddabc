/*
 * Binds a tournament header row in the favorites list: a flag looked up by ISO code and the
 * tournament title. The row's selected state tracks the expand/collapse state.
 */
package com.dorbeno.fscore.ui.favorites

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorbeno.android.core.ui.adapter.expandable.BaseGroupViewHolder
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.favorites.FavoritesTournamentGroupItem
import com.dorbeno.app.utils.BitmapFlags
import com.dorbeno.fscore.R

class FavoritesTournamentGroupItemViewHolder(parentView: ViewGroup) :
    BaseGroupViewHolder(parentView, R.layout.item_favorites_tournament) {

    private val flags = BitmapFlags.getInstance(parentView.context, R.array.flags_array)

    /**
     * Selected means collapsed: true on collapse, false on expand, whatever the value of onToggle.
     */
    override fun collapse(onToggle: Boolean) {
        itemView.isSelected = true
    }

    override fun expand(onToggle: Boolean) {
        itemView.isSelected = false
    }

    /**
     * Items that are not FavoritesTournamentGroupItem leave the row untouched, so it keeps
     * whatever a previous bind put there.
     */
    override fun onBindItem(item: ExpandableGroup<*>) {
        itemView.let { view ->
            (item as? FavoritesTournamentGroupItem)?.let { item ->
                view.findViewById<ImageView>(com.dorbeno.app.R.id.icon_image_view).let {
                    // ic_no_img_flag is passed as the fallback drawable for this ISO code.
                    flags.setDrawableIso(it, item.iso, R.drawable.ic_no_img_flag)
                }
                view.findViewById<TextView>(com.dorbeno.app.R.id.name_text_view).text = item.title
            }
        }
    }
}
