/*
 * Binds one squad entry in an expandable list. onBindItem checks that the child is a
 * SquadChildItem and, if it is, fills the row's icon, name and nationality views from it. The icon
 * is loaded by the Koin-injected ImageIconsLoader from the URL that REST.buildImageUrl builds out
 * of the item's image.
 */
package com.dorbeno.fscore.ui.teamdetails

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.dorbeno.android.core.ui.adapter.expandable.BaseChildViewHolder
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.ImageType
import com.dorbeno.app.common.entity.teamdetails.SquadChildItem
import com.dorbeno.app.utils.ImageIconsLoader
import com.dorbeno.fscore.R
import com.dorbeno.fscore.data.rest.REST

import org.koin.core.KoinComponent
import org.koin.core.inject

class TeamDetailsSquadViewHolder(parentView: ViewGroup) :
        BaseChildViewHolder(parentView, R.layout.item_team_details_squad),
        KoinComponent {

    /**
     * Koin's inject delegate resolves this lazily, on first access, which happens at the first
     * bind.
     */
    private val imageIconsLoader: ImageIconsLoader by inject()

    /**
     * The lint warning is suppressed because the name text is built by string interpolation.
     */
    @SuppressLint("SetTextI18n")
    private fun View.build(squadChildItem: SquadChildItem) {
        val iconImageView = this.findViewById<ImageView>(com.dorbeno.app.R.id.icon_image_view)
        imageIconsLoader.loadByPath(iconImageView, REST.buildImageUrl(squadChildItem.image), ImageType.TEAM)
        val nameTextView = this.findViewById<TextView>(com.dorbeno.app.R.id.name_text_view)
        // A shirt number of 9 shows as "9 " followed by the name, while a null number shows the
        // name alone.
        nameTextView.text = if (squadChildItem.shirtNumber != null) {
            "${squadChildItem.shirtNumber} ${squadChildItem.name}"
        } else {
            squadChildItem.name
        }
        val nationalityTextView = this.findViewById<TextView>(com.dorbeno.app.R.id.nationality_text_view)
        nationalityTextView.text = squadChildItem.nationality
    }

    override fun onBindItem(childPosition: Int, item: ExpandableChildMarker?, root: ExpandableGroup<*>) {
        // A null item or any other child type leaves the row showing whatever it was last bound
        // to.
        if(item is SquadChildItem) {
            itemView.build(item)
        }
    }

}
