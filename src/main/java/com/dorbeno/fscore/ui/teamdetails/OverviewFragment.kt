/*
 * Shows a team's overview as a set of optional child section fragments. It reads the team id from
 * the arguments and gets two view models scoped to this fragment. Team updates from
 * TeamOverviewFragmentViewModel decide which of four containers get a child fragment.
 * Swipe-to-refresh sends a request through TeamDetailsViewModel, whose network state is shown on
 * the same swipe layout. Tab-change events are passed up to the parent fragment.
 */
package com.dorbeno.fscore.ui.teamdetails

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.app.common.entity.gamedetails.TabType
import com.dorbeno.app.extension.commitFragment
import com.dorbeno.app.extension.language
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.common.OnChangeTabListener
import com.dorbeno.fscore.ui.main.MainFragment
import com.dorbeno.uds.network.domain.TeamFull

class OverviewFragment : MainFragment(R.layout.fragment_team_details_overview), FragmentUiContract,
    OnChangeTabListener {
    private lateinit var teamId: String
    private lateinit var teamViewModel: TeamDetailsViewModel
    private lateinit var teamOverviewViewModel: TeamOverviewFragmentViewModel

    private var onChangeTabListener: OnChangeTabListener? = null

    /**
     * Called on each team emission from the overview view model; a null emission is ignored, and
     * every non-null one runs all four section checks again.
     */
    private val teamObserver = Observer<TeamFull> {
        debug(this, "teamObserver: $it")
        it?.let { team ->
            commitFragments(team)
        }
    }

    companion object {
        /**
         * Only the team id is kept, under "teamId", which onActivityCreated reads back; the rest
         * of the team is not stored in the arguments.
         */
        fun newInstance(team: TeamFull): OverviewFragment {
            val fragment = OverviewFragment()
            val bundle = Bundle()
            bundle.putString("teamId", team.id)
            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * The four checks are independent. For example, a team with planned games and info but no
     * tournaments or finished games fills only the plan-game and info containers. Unlike the other
     * three, TournamentsFragment gets no team id.
     */
    private fun commitFragments(team: TeamFull) {
        if (teamOverviewViewModel.hasPlannedGames(team)) {
            commitFragment(R.id.plan_game_fragment_container, PlanGameFragment.newInstance(teamId))
        }

        if (teamOverviewViewModel.hasTournaments(team)) {
            commitFragment(R.id.tournaments_fragment_container, TournamentsFragment.newInstance())
        }

        if (teamOverviewViewModel.hasFinishedGames(team)) {
            commitFragment(R.id.last_games_fragment_container, LastGamesFragment.newInstance(teamId))
        }

        if (teamOverviewViewModel.hasInfo(team)) {
            commitFragment(R.id.game_info_fragment_container, InfoFragment.newInstance(teamId))
        }
    }

    /**
     * Pairs teamId with the current language(). teamId must already be set, so this works only
     * after onActivityCreated.
     */
    private fun requestTeam() = teamViewModel.request(TeamDetailsViewModel.Params(teamId, language()))

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A fragment created without newInstance has no "teamId" argument and fails here, before
        // any view or view model setup.
        teamId = arguments?.getString("teamId") ?: throw NullPointerException()

        setupView()
        setupViewModel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // The cast is to a nullable type, so a fragment with no parent gets a null listener,
            // and onChangeTab then does nothing. A parent of another type throws, and the
            // exception is rethrown with a message.
            onChangeTabListener = parentFragment as OnChangeTabListener?
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement OnChangeTabListener")
        }
    }

    override fun onChangeTab(tabType: TabType) {
        onChangeTabListener?.onChangeTab(tabType)
    }

    override fun setupView() {
        requireView().findViewById<SwipeRefreshLayout>(com.dorbeno.app.R.id.swipe_refresh_layout).setOnRefreshListener {
            requestTeam()
        }
    }

    override fun setupViewModel() {
        // Team data comes only from this view model's stream. It is bound to viewLifecycleOwner,
        // so delivery stops when the view is destroyed.
        teamOverviewViewModel = ViewModelProvider(this, viewModelFactory)
            .get(TeamOverviewFragmentViewModel::class.java)
            .also { teamOverviewViewModel ->
                teamOverviewViewModel
                    .subscribeOnTeamUpdates()
                    .reobserve(viewLifecycleOwner, teamObserver)
            }

        // In this class, the only request to this view model comes from the swipe listener. Its
        // networkState is shown on the same SwipeRefreshLayout that starts the refresh.
        teamViewModel = ViewModelProvider(this, viewModelFactory)
            .get(TeamDetailsViewModel::class.java)
            .also { teamViewModel ->
                teamViewModel
                    .networkState
                    .reobserve(
                        viewLifecycleOwner,
                        NetworkStateObserver(requireView().findViewById(com.dorbeno.app.R.id.swipe_refresh_layout))
                    )
            }
    }
}
