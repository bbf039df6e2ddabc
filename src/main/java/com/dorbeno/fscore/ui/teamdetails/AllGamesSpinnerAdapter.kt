/*
 * Spinner adapter for the tournament filter: entries of type TOURNAMENT show their image next to
 * the name. Other entries, such as the leading label, show only the name. build creates the
 * adapter and sets the item_spinner drop-down row layout.
 */
package com.dorbeno.fscore.ui.teamdetails

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dorbeno.android.core.extensions.setGone
import com.dorbeno.app.common.entity.teamdetails.FilteredTournament
import com.dorbeno.app.common.entity.teamdetails.Type
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.BaseSpinnerAdapter

class AllGamesSpinnerAdapter(
    context: Context,
    tournaments: List<FilteredTournament>
) : BaseSpinnerAdapter<FilteredTournament>(context, items = tournaments) {

    override fun ImageView.updateIcon(tournament: FilteredTournament?) {
        // A null tournament leaves the icon untouched; any type other than TOURNAMENT hides it.
        tournament?.let {
            if (tournament.type == Type.TOURNAMENT) {
                setDrawable(tournament.image)
            } else {
                setGone()
            }
        }
    }

    override fun TextView.updateName(tournament: FilteredTournament?) {
        text = tournament?.name
    }

    companion object {
        fun build(context: Context, tournamentsList: List<FilteredTournament>) =
            AllGamesSpinnerAdapter(context, tournamentsList).apply {
                setDropDownViewResource(R.layout.item_spinner)
            }
    }
}
