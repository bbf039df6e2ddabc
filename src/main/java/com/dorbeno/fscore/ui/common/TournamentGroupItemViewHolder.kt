package com.dorbeno.fscore.ui.common

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorbeno.android.core.ui.adapter.expandable.BaseGroupViewHolder
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.TournamentGroupItem
import com.dorbeno.app.utils.BitmapFlags
import com.dorbeno.fscore.R

/**
 * Tournament header row of the games lists (all games, live, favourites, search): the category
 * flag, then the category name in bold and the tournament title. Clicks toggle the group.
 */
class TournamentGroupItemViewHolder(parentView: ViewGroup) :
    BaseGroupViewHolder(parentView, R.layout.item_all_games_tournament) {

    /**
     * The flags are loaded once per holder, not on every bind.
     */
    private val flags = BitmapFlags.getInstance(parentView.context, R.array.flags_array)

    override fun onBindItem(item: ExpandableGroup<*>) {
        (item as? TournamentGroupItem)?.let {
            // The category may be null, so the iso passed may be null too.
            flags.setDrawableIso(
                itemView.findViewById<ImageView>(R.id.icon_image_view),
                it.category?.iso,
                R.drawable.ic_no_tournament_icon
            )
            val name = SpannableStringBuilder()
            it.category?.name?.let { category ->
                name.append(category)
                // The span covers only the category and excludes its end, so the space and title
                // appended after it stay normal, e.g. "England" bold in "England Premier League".
                name.setSpan(StyleSpan(Typeface.BOLD), 0, name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                name.append(' ')
            }
            // With no category name, the row shows only the title.
            name.append(it.title)
            itemView.findViewById<TextView>(R.id.name_text_view).text = name
        }
    }

    /**
     * Like the other group rows, a collapsed group is marked selected.
     */
    override fun collapse(onToggle: Boolean) {
        // The selected state changes only here and in expand, never in onBindItem.
        itemView.isSelected = true
    }

    override fun expand(onToggle: Boolean) {
        itemView.isSelected = false
    }
}
