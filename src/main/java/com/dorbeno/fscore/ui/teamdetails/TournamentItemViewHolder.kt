/*
 * Binds a flat tournament row in a MultiTypeAdapter. For a TournamentItem it sets a flag by
 * category ISO code and the tournament name. Every other item type goes to the base class's
 * onBindItem.
 */
package com.dorbeno.fscore.ui.teamdetails

import android.view.ViewGroup

import com.dorbeno.android.core.entity.ItemMarker
import com.dorbeno.android.core.ui.adapter.MultiTypeAdapter
import com.dorbeno.app.common.entity.TournamentItem
import com.dorbeno.app.utils.BitmapFlags
import com.dorbeno.fscore.R
import kotlinx.android.synthetic.main.item_tournament.view.*
import org.koin.core.KoinComponent

class TournamentItemViewHolder(
    parentView: ViewGroup
) : MultiTypeAdapter.ViewHolder(parentView, R.layout.item_tournament), KoinComponent {

    /**
     * Looked up once per holder from flags_array.
     */
    private val flags = BitmapFlags.getInstance(parentView.context, R.array.flags_array)

    private fun updateUI(item: ItemMarker) {
        with(itemView) {
            (item as? TournamentItem)?.let {
                when {
                    // When tournament is null, the row keeps the icon and name from its previous
                    // binding.
                    it.tournament != null -> {
                        // The placeholder is ic_no_img_flag, unlike the expandable child holder.
                        flags.setDrawableIso(icon_image_view, it.tournament.category.iso, R.drawable.ic_no_img_flag)
                        name_text_view.text = it.tournament?.name
                    }
                }
            }
        }
    }

    override fun <ItemType : ItemMarker> onBindItem(
        item: ItemType,
        layoutParams: LayoutParams
    ) {
        when (item) {
            is TournamentItem -> {
                updateUI(item)
            }
            else -> {
                // Items that are not tournaments get the base adapter's default binding.
                super.onBindItem(item, layoutParams)
            }
        }
    }
}
