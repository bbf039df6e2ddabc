/*
 * Binds a team search row with the team's image, its name and a country line taken from the
 * category name. The image path goes through REST.buildImageUrl and is loaded as a TEAM image by
 * an injected ImageIconsLoader. Items that are not SearchTeamChildItem, or that have no team,
 * leave the row untouched.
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
import com.dorbeno.app.common.entity.ImageType
import com.dorbeno.app.common.entity.search.SearchTeamChildItem
import com.dorbeno.app.utils.ImageIconsLoader
import com.dorbeno.fscore.R
import com.dorbeno.fscore.data.rest.REST
import org.koin.core.KoinComponent
import org.koin.core.inject

class SearchTeamChildItemViewHolder(parentView: ViewGroup)
    : BaseChildViewHolder(parentView, R.layout.item_search), KoinComponent {

    /**
     * Koin's inject is lazy, so the loader is resolved on first bind, not when the holder is
     * built.
     */
    private val imageIconsLoader: ImageIconsLoader by inject()

    override fun onBindItem(childPosition: Int, item: ExpandableChildMarker?, root: ExpandableGroup<*>) {
        (item as? SearchTeamChildItem)?.teamFull?.run {
            itemView.findViewById<ImageView>(R.id.icon_image_view).apply {
                imageIconsLoader.loadByPath(this, REST.buildImageUrl(image), ImageType.TEAM)
            }

            itemView.findViewById<TextView>(R.id.name_text_view).apply {
                text = name
            }

            // A null or empty category name hides the line. Otherwise the line is made visible
            // again, because a recycled row may have hidden it. Both branches stop a row from
            // keeping another team's country.
            itemView.findViewById<TextView>(R.id.country_text_view).run {
                when {
                    !TextUtils.isEmpty(category?.name) -> {
                        setVisible()
                        text = category?.name
                    }
                    else -> setGone()
                }
            }
        }
    }
}
