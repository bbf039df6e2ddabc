/*
 * Binds a tournament group header in the team games list: a flag image chosen by ISO code, and a
 * label with the tournament name in bold followed by the group title. The row's selected state is
 * true while the group is collapsed and false while it is expanded.
 */
package com.dorbeno.fscore.ui.teamdetails

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorbeno.android.core.ui.adapter.expandable.BaseGroupViewHolder
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.GamesTournamentGroupItem
import com.dorbeno.app.utils.BitmapFlags
import com.dorbeno.fscore.R

class GamesTournamentGroupItemViewHolder(parentView: ViewGroup) :
    BaseGroupViewHolder(parentView, R.layout.item_games_tournament) {

    private val flags = BitmapFlags.getInstance(parentView.context, R.array.flags_array)

    override fun collapse(onToggle: Boolean) {
        itemView.isSelected = true
    }

    override fun expand(onToggle: Boolean) {
        itemView.isSelected = false
    }

    /**
     * Items of any other group type leave the row unchanged.
     */
    override fun onBindItem(item: ExpandableGroup<*>) {
        if (item is GamesTournamentGroupItem) {
            with(itemView) {
                // ic_no_tournament_icon is passed as the fallback drawable for the ISO lookup.
                flags.setDrawableIso(
                    findViewById<ImageView>(com.dorbeno.app.R.id.icon_image_view),
                    item.iso,
                    R.drawable.ic_no_tournament_icon
                )

                // Tournament name in bold, followed by the group title
                val spannableName = SpannableStringBuilder()
                item.name?.let {
                    spannableName.append(it)
                    // The bold span covers only the name, because it is set before the space and
                    // title are appended and SPAN_EXCLUSIVE_EXCLUSIVE keeps later text outside it.
                    // Example: name "Cup" and title "Final" give "Cup Final" with only characters
                    // 0 to 3 bold; a null name gives just the title with no leading space.
                    spannableName.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        spannableName.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    spannableName.append(' ')
                }
                spannableName.append(item.title)

                findViewById<TextView>(com.dorbeno.app.R.id.name_text_view).text = spannableName
            }
        }
    }
}
