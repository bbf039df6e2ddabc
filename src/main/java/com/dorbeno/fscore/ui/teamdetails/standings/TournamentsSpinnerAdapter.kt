/*
 * Adapts a list of tournaments for a spinner. Each row shows a category icon and a label made of
 * the category and season names. Build is the entry point, and it also sets the drop-down row
 * layout.
 */
package com.dorbeno.fscore.ui.teamdetails.standings

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.BaseSpinnerAdapter
import com.dorbeno.uds.network.domain.Tournament

class TournamentsSpinnerAdapter(context: Context, tournaments: List<Tournament>) :
    BaseSpinnerAdapter<Tournament>(context, items = tournaments) {

    companion object {
        /**
         * Use build so that drop-down rows use item_spinner, because the constructor alone does
         * not set it.
         */
        fun build(context: Context, tournamentsList: List<Tournament>) =
            TournamentsSpinnerAdapter(context, tournamentsList).apply {
                setDropDownViewResource(R.layout.item_spinner)
            }
    }

    override fun ImageView.updateIcon(tournament: Tournament?) {
        // The category's iso code chooses the icon, and a null tournament passes null.
        setDrawable(tournament?.category?.iso)
    }

    @SuppressLint("SetTextI18n")
    override fun TextView.updateName(tournament: Tournament?) {
        // A null tournament leaves the earlier text in place, which matters when the view is
        // recycled.
        tournament?.let {
            // Uses the first season's name; a null or empty seasons list prints "null".
            text = "${it.category.name} ${it.seasons?.firstOrNull()?.name}"
        }
    }
}
