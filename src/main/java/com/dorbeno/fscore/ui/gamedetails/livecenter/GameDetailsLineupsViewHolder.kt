/*
 * Binds one lineup entry inside an expandable list. onBindItem passes only LineupChildItem
 * children to build. build shows and loads the icon for player entries and hides it for the
 * others, then writes the name, with the shirt number in front when there is one.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorbeno.android.core.extensions.setGone
import com.dorbeno.android.core.extensions.setVisible
import com.dorbeno.android.core.ui.adapter.expandable.BaseChildViewHolder
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.ImageType
import com.dorbeno.app.common.entity.gamedetails.LineupChildItem
import com.dorbeno.app.common.entity.gamedetails.LineupsType
import com.dorbeno.app.utils.ImageIconsLoader
import com.dorbeno.fscore.R
import com.dorbeno.fscore.data.rest.REST
import org.koin.core.KoinComponent
import org.koin.core.inject

class GameDetailsLineupsViewHolder(parentView: ViewGroup) :
    BaseChildViewHolder(parentView, R.layout.item_game_details_lineup),
    KoinComponent {

    /**
     * Koin's inject is lazy, so the loader is resolved on its first use in build.
     */
    private val imageIconsLoader: ImageIconsLoader by inject()

    /**
     * Both branches set the icon's visibility, because a recycled row would otherwise keep the
     * icon state of the entry it showed before.
     */
    private fun build(rootView: View, lineupChildItem: LineupChildItem) {
        if (lineupChildItem.lineupsType == LineupsType.PLAYER) {
            rootView.findViewById<ImageView>(R.id.icon_image_view).apply {
                setVisible()
                // The stored image path is turned into a full URL by REST.buildImageUrl before the
                // loader gets it.
                imageIconsLoader.loadByPath(
                    this,
                    REST.buildImageUrl(lineupChildItem.image),
                    ImageType.PLAYER
                )
            }
        } else {
            rootView.findViewById<ImageView>(R.id.icon_image_view).setGone()
        }

        // Example: shirt number 7 and name X give "7. X"; a null shirt number shows only the name.
        rootView.findViewById<TextView>(R.id.name_text_view).text =
            if (lineupChildItem.shirtNumber != null) {
                "${lineupChildItem.shirtNumber}. ${lineupChildItem.name}"
            } else {
                lineupChildItem.name
            }
    }

    override fun onBindItem(
        childPosition: Int,
        item: ExpandableChildMarker?,
        root: ExpandableGroup<*>
    ) {
        itemView.apply {
            // Children of any other type are left as they are, so the row keeps whatever text and
            // icon it last showed.
            if (item is LineupChildItem) {
                build(this, item)
            }
        }
    }
}
