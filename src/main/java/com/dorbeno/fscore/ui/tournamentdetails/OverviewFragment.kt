/*
 * Builds the tournament overview screen from the latest overview response, showing each optional
 * section that the response has data for. Both view models send their overview into one observer.
 * That observer keeps the latest non-null value and recommits the standings preview, last games
 * and planned games child fragments. Pull-to-refresh asks TournamentDetailsViewModel for fresh
 * details using the stored overview's id, and the network state observer is given the same swipe
 * layout. onAttach requires the parent fragment to implement OnChangeTabListener.
 */
package com.dorbeno.fscore.ui.tournamentdetails

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.android.core.extensions.setVisible
import com.dorbeno.app.common.entity.tournamentdetails.TournamentGameType
import com.dorbeno.app.extension.commitFragment
import com.dorbeno.app.extension.language
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.common.OnChangeTabListener
import com.dorbeno.fscore.ui.main.MainFragment
import com.dorbeno.fscore.ui.tournamentdetails.standings.StandingsPreviewFragment
import com.dorbeno.uds.network.api.GetTournamentOverviewResponse

class OverviewFragment : MainFragment(R.layout.fragment_tournament_details_overview), FragmentUiContract {

    companion object {
        fun newInstance(): OverviewFragment {
            return OverviewFragment()
        }
    }

    /**
     * Assigned in onAttach from the parent fragment, not from the activity.
     */
    lateinit var onChangeTabListener: OnChangeTabListener

    lateinit var tournamentDetailsViewModel: TournamentDetailsViewModel
    lateinit var overviewViewModel: TournamentDetailsOverviewViewModel

    /**
     * Null until the first non-null overview arrives from either view model.
     * requestTournamentDetails reads it to decide whether it can send a request.
     */
    var tournamentOverview: GetTournamentOverviewResponse? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupView()
        setupViewModel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment without OnChangeTabListener fails the cast. The failure is rethrown as
        // a ClassCastException with its own message, so attaching stops there.
        try {
            onChangeTabListener = parentFragment as OnChangeTabListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement OnChangeTabListener")
        }
    }

    override fun setupView() {
        view!!.findViewById<SwipeRefreshLayout>(com.dorbeno.app.R.id.swipe_refresh_layout).setOnRefreshListener {
            requestTournamentDetails()
        }
    }

    override fun setupViewModel() {
        // Both view models feed the same tournamentsObserver. An overview from either source
        // replaces the stored one and reruns commitFragments.
        overviewViewModel = ViewModelProvider(this, viewModelFactory).get(TournamentDetailsOverviewViewModel::class.java).apply {
            subscribeOnTournamentUpdates().reobserve(viewLifecycleOwner, tournamentsObserver)
        }

        tournamentDetailsViewModel = ViewModelProvider(this, viewModelFactory).get(TournamentDetailsViewModel::class.java).apply {
            // Subscribe to live data
            tournamentOverview.reobserve(viewLifecycleOwner, tournamentsObserver)
            // NetworkStateObserver is given the swipe layout, so changes in network state are
            // routed to the refresh spinner.
            networkState.reobserve(
                viewLifecycleOwner,
                NetworkStateObserver(view!!.findViewById<SwipeRefreshLayout>(com.dorbeno.app.R.id.swipe_refresh_layout))
            )
        }
    }

    private fun requestTournamentDetails() {
        // Pull to refresh only sends a request once an overview has arrived, because the
        // tournament id comes from it; before that the gesture only stops the spinner.
        tournamentOverview?.let {
            // The request is built from the stored overview's id and the current language().
            tournamentDetailsViewModel.request(
                TournamentDetailsViewModel.Params(
                    it.id,
                    language()
                )
            )
        }
        if (tournamentOverview == null) {
            view?.findViewById<SwipeRefreshLayout>(com.dorbeno.app.R.id.swipe_refresh_layout)?.isRefreshing = false
        }
    }

    /**
     * Update UI when tournament info loaded.
     */
    private val tournamentsObserver = Observer<GetTournamentOverviewResponse> {
        debug(this, "tournamentsObserver: $it")
        // Null emissions are skipped, so the previously stored overview and its child fragments
        // stay in place.
        it?.let {
            this.tournamentOverview = it

            commitFragments()
        }
    }

    /**
     * Runs again on every non-null overview, so visible sections are committed again with fresh
     * child instances. Each section is checked on its own. A section without info leaves its
     * container and header label untouched.
     */
    private fun commitFragments() {
        tournamentOverview?.let {
            // Standings Preview
            if (overviewViewModel.hasStandingsPreviewInfo(it)) {
                commitFragment(R.id.standings_preview_fragment_container, StandingsPreviewFragment.newInstance())
            }
            // Last games
            if (overviewViewModel.hasLastGamesInfo(it)) {
                view!!.findViewById<TextView>(com.dorbeno.app.R.id.last_games_header_text_view).apply {
                    setupGamesLabel(this)
                }
                // The child gets the LAST game type and the tournament name from the overview.
                commitFragment(
                    R.id.last_games_fragment_container,
                    GamesFragment.newInstance(TournamentGameType.LAST, it.name)
                )
            }
            // Planned games
            if (overviewViewModel.hasPlannedGamesInfo(it)) {
                view!!.findViewById<TextView>(com.dorbeno.app.R.id.planned_games_header_text_view).apply {
                    setupGamesLabel(this)
                }
                // Same as the last games section, but with the PLANNED game type and its own
                // container and header.
                commitFragment(
                    R.id.planned_games_fragment_container,
                    GamesFragment.newInstance(TournamentGameType.PLANNED, it.name)
                )
            }
        }
    }

    /**
     * Header labels start hidden in the layout and only become visible once their section has
     * data.
     */
    private fun setupGamesLabel(view: TextView) {
        view.setVisible()
        // The label is clickable but triggers no action
        view.setOnClickListener {
        }
    }
}
