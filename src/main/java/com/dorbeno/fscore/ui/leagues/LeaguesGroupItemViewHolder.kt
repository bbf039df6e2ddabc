/*
 * Binds the header row of an expandable league group: on bind it looks up a flag image from the
 * category's ISO code, falling back to a no-tournament icon, and shows the group title in bold.
 * Expand and collapse only flip the row's selected state, so the layout's selected styling tracks
 * whether the group is open.
 */
package com.dorbeno.fscore.ui.leagues

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorbeno.android.core.ui.adapter.expandable.BaseGroupViewHolder
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.leagues.LeagueGroupItem
import com.dorbeno.app.utils.BitmapFlags
import com.dorbeno.fscore.R
import org.koin.core.KoinComponent

class LeaguesGroupItemViewHolder(
    parentView: ViewGroup
) : BaseGroupViewHolder(parentView, R.layout.item_all_games_tournament), KoinComponent {

    /**
     * Flag lookup from the flags_array resource, used to turn an ISO code into an image.
     */
    val flags = BitmapFlags.getInstance(parentView.context, R.array.flags_array)

    override fun onBindItem(item: ExpandableGroup<*>) {
        (item as? LeagueGroupItem)?.apply {
            flags.setDrawableIso(
                itemView.findViewById<ImageView>(com.dorbeno.app.R.id.icon_image_view),
                category?.iso,
                R.drawable.ic_no_tournament_icon
            )
            itemView.findViewById<TextView>(com.dorbeno.app.R.id.name_text_view).apply {
                typeface = Typeface.DEFAULT_BOLD
                text = title
            }
        }
    }

    /**
     * Selected means collapsed here; expand clears it.
     */
    override fun collapse(onToggle: Boolean) {
        itemView.isSelected = true
    }

    override fun expand(onToggle: Boolean) {
        itemView.isSelected = false
    }
}
