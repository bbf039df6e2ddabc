/*
 * Binds expandable child rows for tournaments. Each row shows a flag chosen by the category's ISO
 * code and a title made of the bold category name followed by the tournament name. Rows whose item
 * is not a TournamentItem, or whose tournament is null, are left unchanged.
 */
package com.dorbeno.fscore.ui.teamdetails

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.ViewGroup

import com.dorbeno.android.core.ui.adapter.expandable.BaseChildViewHolder
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.TournamentItem
import com.dorbeno.app.utils.BitmapFlags
import com.dorbeno.fscore.R
import kotlinx.android.synthetic.main.item_tournament.view.*

class TournamentChildItemViewHolder(
    parentView: ViewGroup
) : BaseChildViewHolder(parentView, R.layout.item_tournament) {

    // Looked up once when the holder is created, then reused on every bind.
    private val flags = BitmapFlags.getInstance(parentView.context, R.array.flags_array)

    override fun onBindItem(childPosition: Int, item: ExpandableChildMarker?, root: ExpandableGroup<*>) {
        with(itemView) {
            (item as? TournamentItem)?.run {
                tournament?.let {
                    // The placeholder here is ic_no_tournament_icon, unlike the flat
                    // TournamentItemViewHolder.
                    flags.setDrawableIso(icon_image_view, this.tournament.category.iso, R.drawable.ic_no_tournament_icon)
                    // Bold category name followed by the tournament name
                    val title = SpannableStringBuilder().apply {
                        it.category.name?.let {
                            append(it)
                            // The span covers 0 to length before the space and name are appended,
                            // so only the category is bold. For category "Cat" and name "Cup" the
                            // title is "Cat Cup", with characters 0 to 3 bold.
                            setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            append(' ')
                        }
                        // With no category name there is no leading space, and with both names
                        // null the text becomes empty.
                        it.name?.let { name -> append(name) }
                    }
                    name_text_view.text = title
                }
            }
        }
    }
}
