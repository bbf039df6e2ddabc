/*
 * Draws the child row that opens a tournament from a games list. The reused show-more button gets
 * its label once per holder. Each bind then attaches a click handler that reads the tournament id
 * and title from the enclosing group.
 */
package com.dorbeno.fscore.ui.common

import android.view.ViewGroup
import android.widget.Button
import com.dorbeno.android.core.ui.adapter.expandable.BaseChildViewHolder
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.TournamentGroupItem
import com.dorbeno.fscore.R

/**
 * Row of an OnLaunchTournamentItem, the last child of a tournament group: a button that opens the
 * group's tournament through [onTournamentClickListener].
 */
class OnLaunchTournamentItemViewHolder(
    parentView: ViewGroup,
    private val onTournamentClickListener: OnTournamentClickListener?
) : BaseChildViewHolder(parentView, R.layout.item_show_more) {

    private val button = itemView.findViewById<Button>(R.id.show_more_button).apply {
        setText(R.string.navigation_tournament_details)
    }

    override fun onBindItem(childPosition: Int, item: ExpandableChildMarker?, root: ExpandableGroup<*>) {
        // Under any other group type the bind does nothing, so the button keeps whatever click
        // handler an earlier bind gave it.
        val group = root as? TournamentGroupItem ?: return
        button.setOnClickListener {
            // With no listener the click does nothing.
            onTournamentClickListener?.onTournamentClicked(group.tournamentId, group.title)
        }
    }
}
