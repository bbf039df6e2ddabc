/*
 * Hosts a team's standings. It asks the standings view model for the team's tournaments, and when
 * they arrive it builds a tabbed pager for the first tournament. A second view model,
 * TeamDetailsViewModel, is asked for the team again on swipe-to-refresh, and its network state
 * drives the refresh indicator. teamId is read from the arguments in onActivityCreated, before
 * either request uses it.
 */
package com.dorbeno.fscore.ui.teamdetails.standings

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.app.common.entity.StandingsInputData
import com.dorbeno.app.customview.DynamicModeTabLayout
import com.dorbeno.app.customview.WrappedHeightViewPager
import com.dorbeno.app.extension.language
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.main.MainFragment
import com.dorbeno.fscore.ui.teamdetails.TeamDetailsViewModel
import com.dorbeno.uds.network.domain.Tournament

class StandingsFragment : MainFragment(R.layout.fragment_standings), FragmentUiContract {

    companion object {
        fun newInstance(teamId: String): StandingsFragment =
                StandingsFragment().apply {
                    arguments = Bundle().apply {
                        putString("teamId", teamId)
                    }
                }
    }

    private lateinit var standingsViewModel: TeamDetailsStandingsViewModel
    private lateinit var teamViewModel: TeamDetailsViewModel

    /**
     * This keeps a copy of the last non-empty list received. Only its first element is used to
     * build the tabs.
     */
    private val tournaments = ArrayList<Tournament>()
    private lateinit var teamId: String

    private val tournamentsObserver = Observer<List<Tournament>> { tournaments ->
        debug(this, "tournamentsObserver: $tournaments")
        // The dialog is hidden before the empty check, so an empty result still closes it.
        hideProgressDialog()

        updateTournaments(tournaments)
    }

    private fun requestTeam() {
        val params = TeamDetailsViewModel.Params(teamId, language())
        teamViewModel.request(params)
    }

    private fun requestTournaments() {
        showProgressDialog()

        val params = TeamDetailsStandingsViewModel.Params(teamId, language())
        standingsViewModel.requestTournaments(params)
    }

    private fun setupTabs(tournament: Tournament) {
        // This check always passes when called from updateTournaments, which returns early on an
        // empty list.
        if (tournaments.isNotEmpty()) {
            // view!! throws without a view, while ?.also skips quietly if the pager is missing. A
            // new adapter replaces the old one each time tournaments arrive. childFragmentManager
            // nests the pages under this fragment.
            view!!.findViewById<WrappedHeightViewPager>(com.dorbeno.app.R.id.standings_view_pager)?.also { viewPager ->
                val resources = viewPager.resources
                val fragmentManager = childFragmentManager
                val standingsInput = StandingsInputData(tournament = tournament, teamId = teamId)
                viewPager.adapter = StandingsTabsPagerAdapter(resources, fragmentManager, standingsInput)
                // This links the tab layout to the pager so its tabs follow the adapter's pages.
                view!!.findViewById<DynamicModeTabLayout>(com.dorbeno.app.R.id.standings_tab_layout)
                        ?.setupWithViewPager(viewPager)
            }
        }
    }

    private fun updateTournaments(tournaments: List<Tournament>?) {
        if (tournaments.isNullOrEmpty()) return
        this.tournaments.clear()
        this.tournaments.addAll(tournaments)
        setupTabs(this.tournaments.first())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The !! throws if no "teamId" argument was set. This must run before requestTournaments
        // and before requestTeam, since both build params from teamId.
        teamId = arguments?.getString("teamId")!!

        setupView()
        setupViewModel()

        requestTournaments()
    }

    override fun setupView() {
        view!!.findViewById<SwipeRefreshLayout>(com.dorbeno.app.R.id.swipe_refresh_layout).setOnRefreshListener {
            // A refresh asks for the team, not the tournaments, so existing tabs are rebuilt only
            // if tournaments emits again.
            requestTeam()
        }
    }

    override fun setupViewModel() {
        ViewModelProvider(this, viewModelFactory).get(TeamDetailsStandingsViewModel::class.java).also {
            it.tournaments.reobserve(viewLifecycleOwner, tournamentsObserver)
            standingsViewModel = it
        }

        // This uses the same factory and the same fragment scope as the standings view model. Each
        // view model is kept per class.
        ViewModelProvider(this, viewModelFactory).get(TeamDetailsViewModel::class.java).also {
            it.networkState.reobserve(viewLifecycleOwner,
                    NetworkStateObserver(view!!.findViewById<SwipeRefreshLayout>(com.dorbeno.app.R.id.swipe_refresh_layout)))
            teamViewModel = it
        }
    }
}
