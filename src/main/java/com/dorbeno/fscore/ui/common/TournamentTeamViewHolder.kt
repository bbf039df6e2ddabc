/*
 * Renders a team row in the tournament details list. The multi-type adapter hands each item to
 * onBindItem, which draws TeamItem entries and passes any other item type to the base holder. The
 * icon loader is injected through Koin on first use.
 */
package com.dorbeno.fscore.ui.common

import android.view.ViewGroup
import com.dorbeno.android.core.entity.ItemMarker
import com.dorbeno.android.core.ui.adapter.MultiTypeAdapter
import com.dorbeno.app.common.entity.ImageType
import com.dorbeno.app.common.entity.TeamItem
import com.dorbeno.app.utils.ImageIconsLoader
import com.dorbeno.fscore.R
import com.dorbeno.fscore.data.rest.REST
import kotlinx.android.synthetic.main.item_tournament_details_team.view.*
import org.koin.core.KoinComponent
import org.koin.core.inject

class TournamentTeamViewHolder(parentView: ViewGroup) :
    MultiTypeAdapter.ViewHolder(parentView, R.layout.item_tournament_details_team), KoinComponent {

    private val imageIconsLoader: ImageIconsLoader by inject()

    override fun <ItemType : ItemMarker> onBindItem(
        item: ItemType,
        layoutParams: LayoutParams
    ) = when (item) {
        is TeamItem -> updateUI(item)
        else -> super.onBindItem(item, layoutParams)
    }

    private fun updateUI(item: TeamItem) {
        with(itemView) {
            // A TeamItem with a null team leaves the icon and name untouched, so a recycled view
            // keeps whatever it last showed.
            item.team?.let {
                // The stored image path is turned into a full URL by REST before the icon is
                // loaded.
                imageIconsLoader.loadByPath(icon_image_view, REST.buildImageUrl(it.image), ImageType.TEAM)
                name_text_view.text = it.name
            }
        }
    }
}
