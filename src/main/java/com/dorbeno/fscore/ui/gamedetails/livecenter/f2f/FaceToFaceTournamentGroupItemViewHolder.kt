/*
 * Binds the tournament header row of an expandable face-to-face list. The flag view is filled from
 * the group's iso, falling back to a no-tournament icon. The name view gets the group name in
 * bold, a space, then the title; with no name, it gets the title alone. Expansion state is shown
 * only through itemView.isSelected.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter.f2f

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorbeno.android.core.ui.adapter.expandable.BaseGroupViewHolder
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.gamedetails.f2f.FaceToFaceTournamentGroupItem
import com.dorbeno.app.utils.BitmapFlags
import com.dorbeno.app.utils.ImageIconsLoader
import com.dorbeno.fscore.R
import org.koin.core.KoinComponent
import org.koin.core.inject

class FaceToFaceTournamentGroupItemViewHolder(parentView: ViewGroup) : BaseGroupViewHolder(parentView, R.layout.item_game_details_f2f_tournament), KoinComponent {

    private val imageIconsLoader: ImageIconsLoader by inject()
    /**
     * Flag images are looked up through R.array.flags_array; getInstance is called once per holder
     * with the parent's context.
     */
    private val flags: BitmapFlags = BitmapFlags.getInstance(parentView.context, R.array.flags_array)

    override fun onBindItem(item: ExpandableGroup<*>) {
        with(itemView) {
            (item as? FaceToFaceTournamentGroupItem)?.also { itemGroup ->
                flags.setDrawableIso(findViewById<ImageView>(com.dorbeno.app.R.id.icon_image_view), itemGroup.iso, R.drawable.ic_no_tournament_icon)

                // For example, name "England" and title "Premier League" give "England Premier
                // League" with only "England" bold. The span ends at the name's length and is
                // exclusive at both ends, so the appended text stays plain.
                itemGroup.name
                        ?.let { name ->
                            SpannableStringBuilder(name)
                                    .apply { setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
                                    .append(' ')
                                    .append(itemGroup.title)
                                    .let { findViewById<TextView>(com.dorbeno.app.R.id.name_text_view).setText(it) }
                        }
                        ?: run {
                            findViewById<TextView>(com.dorbeno.app.R.id.name_text_view).text = itemGroup.title
                        }
            }
        }
    }

    override fun expand(onToggle: Boolean) {
        // The mapping is inverted: expanded rows are unselected and collapsed rows are selected.
        // Selected-state styling in the row therefore shows on collapsed groups.
        itemView.isSelected = false
    }

    override fun collapse(onToggle: Boolean) {
        itemView.isSelected = true
    }
}
