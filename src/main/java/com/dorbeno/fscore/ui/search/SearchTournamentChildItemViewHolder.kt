/*
 * Binds a tournament search row with its name, a flag icon found from the category's iso code and
 * the category name as a country line. The icon comes from BitmapFlags built over the flags_array
 * resource, with the no-tournament icon passed as fallback. Items that are not
 * SearchTournamentChildItem, or that have no tournament, leave the row untouched.
 */
package com.dorbeno.fscore.ui.search

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorbeno.android.core.extensions.setGone
import com.dorbeno.android.core.extensions.setVisible
import com.dorbeno.android.core.ui.adapter.expandable.BaseChildViewHolder
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.search.SearchTournamentChildItem
import com.dorbeno.app.utils.BitmapFlags
import com.dorbeno.fscore.R
import org.koin.core.KoinComponent

class SearchTournamentChildItemViewHolder(parentView: ViewGroup)
    : BaseChildViewHolder(parentView, R.layout.item_search), KoinComponent {

    /**
     * Fetched once per holder from the parent's context, then reused on every bind.
     */
    private val flags = BitmapFlags.getInstance(parentView.context, R.array.flags_array)

    override fun onBindItem(childPosition: Int, item: ExpandableChildMarker?, root: ExpandableGroup<*>) {
        (item as? SearchTournamentChildItem)?.tournament?.run {
            itemView.findViewById<TextView>(R.id.name_text_view).apply {
                text = name
            }

            // With no category, the icon falls back to the no-tournament icon and the country line
            // is hidden, so a recycled row keeps no previous flag or text.
            category?.let {
                itemView.findViewById<ImageView>(R.id.icon_image_view).apply {
                    // The no-tournament icon is passed for when the iso code gives no flag.
                    flags.setDrawableIso(this, it.iso, R.drawable.ic_no_tournament_icon)
                }

                itemView.findViewById<TextView>(R.id.country_text_view).run {
                    when {
                        // An empty or null name hides the line. Otherwise the line is shown again,
                        // since a recycled row may have hidden it.
                        !TextUtils.isEmpty(it.name) -> {
                            setVisible()
                            text = it.name
                        }
                        else -> setGone()
                    }
                }
            }
            if (category == null) {
                itemView.findViewById<ImageView>(R.id.icon_image_view).setImageResource(R.drawable.ic_no_tournament_icon)
                itemView.findViewById<TextView>(R.id.country_text_view).setGone()
            }
        }
    }
}
