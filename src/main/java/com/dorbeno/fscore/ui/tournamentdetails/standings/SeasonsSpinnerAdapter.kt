/*
 * Adapts a list of Season items for a spinner, showing each season's name as text and hiding the
 * icon slot; build creates the adapter and sets its drop-down row layout.
 */
package com.dorbeno.fscore.ui.tournamentdetails.standings

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dorbeno.android.core.extensions.setGone
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.BaseSpinnerAdapter
import com.dorbeno.uds.network.domain.Season

class SeasonsSpinnerAdapter(context: Context, seasons: List<Season>) :
    BaseSpinnerAdapter<Season>(context, items = seasons) {

    /**
     * Calls setGone on the icon view for every row, whatever the season.
     */
    override fun ImageView.updateIcon(item: Season?) {
        setGone()
    }

    @SuppressLint("SetTextI18n")
    override fun TextView.updateName(item: Season?) {
        // A null item leaves the text view's previous text unchanged.
        item?.let { text = it.name }
    }

    companion object {
        fun build(context: Context, seasons: List<Season>): SeasonsSpinnerAdapter {
            val seasonsSpinnerAdapter = SeasonsSpinnerAdapter(context, seasons)
            seasonsSpinnerAdapter.setDropDownViewResource(R.layout.item_spinner)
            return seasonsSpinnerAdapter
        }
    }
}
