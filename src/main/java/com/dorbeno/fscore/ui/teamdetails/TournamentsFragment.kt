/*
 * Shows a team's tournaments as a vertical list and opens a tournament's details when a row is
 * tapped. onActivityCreated first subscribes to the view model and then sets up the RecyclerView.
 * Each team the view model emits triggers a request for that team's tournaments. The resulting
 * list reaches the adapter through tournamentsObserver. The adapter is created with the fragment,
 * not the view. Both observers are registered with reobserve against viewLifecycleOwner.
 */
package com.dorbeno.fscore.ui.teamdetails

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorbeno.android.core.entity.ItemMarker
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.android.core.ui.ViewModelFragment
import com.dorbeno.android.core.ui.adapter.OnItemClickListener
import com.dorbeno.app.common.entity.TournamentItem
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.common.MultiTypesAdapter
import com.dorbeno.fscore.ui.main.MainActivity
import com.dorbeno.fscore.ui.utils.navigateToTournamentDetails
import com.dorbeno.uds.network.domain.TeamFull

class TournamentsFragment : ViewModelFragment<MainActivity>(R.layout.fragment_team_details_tournaments),
        FragmentUiContract, OnItemClickListener {

    companion object {
        fun newInstance() = TournamentsFragment()
    }

    private lateinit var viewModel: TeamDetailsTournamentsViewModel

    private val tournamentsAdapter = MultiTypesAdapter()

    /**
     * Each emitted list goes to the adapter unchanged, with no null or empty check here.
     */
    private val tournamentsObserver = Observer<List<TournamentItem>> { tournaments ->
        debug(this, "tournamentsObserver: $tournaments")
        updateTournaments(tournaments)
    }

    private val teamObserver = Observer<TeamFull> { team ->
        debug(this, "teamObserver: $team")
        // Only a non-null team starts a request, so every new team the view model emits leads to a
        // fresh tournaments request.
        if (team != null) {
            viewModel.request(team)
        }
    }

    private fun navigateToTournamentsDetails(item: ItemMarker) {
        // The cast throws ClassCastException if the adapter reports an item that is not a
        // TournamentItem. Once it passes, smart casting lets the tournament's id and name be read.
        item as TournamentItem
        navigateToTournamentDetails(this, item.tournament.id, item.tournament.name)
    }

    private fun updateTournaments(tournaments: List<TournamentItem>) {
        tournamentsAdapter.updateItems(tournaments)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        debug(this, "onActivityCreated")
        super.onActivityCreated(savedInstanceState)
        // Both setup calls use lateinit state and view!!, so they belong here, where the view
        // already exists.
        setupViewModel()
        setupView()
    }

    override fun onItemClicked(item: ItemMarker) {
        debug(this, "onItemClicked: $item")
        navigateToTournamentsDetails(item)
    }

    override fun setupView() {
        debug(this, "setupView")
        // view!! throws if this runs before the view is created or after it is destroyed. The view
        // id comes from com.dorbeno.app.R, not from this module's R.
        view!!.findViewById<RecyclerView>(com.dorbeno.app.R.id.tournaments_recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))
            tournamentsAdapter.setOnItemClickedListener(this@TournamentsFragment)
            adapter = tournamentsAdapter
        }
    }

    override fun setupViewModel() {
        debug(this, "setupViewModel")
        // The view model is scoped to this fragment, so it outlives the view. Observers bound to
        // viewLifecycleOwner are dropped when the view is destroyed.
        ViewModelProvider(this, viewModelFactory).get(TeamDetailsTournamentsViewModel::class.java).also {
            it.tournaments.reobserve(viewLifecycleOwner, tournamentsObserver)
            it.subscribeOnTeamUpdates().reobserve(viewLifecycleOwner, teamObserver)
            viewModel = it
        }
    }
}
