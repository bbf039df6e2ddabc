/*
 * Displays a team's squad as an expandable list inside a pull-to-refresh layout. onActivityCreated
 * reads the team id from the arguments, wires up the list and the refresh gesture, then obtains
 * two view models scoped to this fragment. Each team update from the squad view model is passed
 * back to that view model's request method. The squad groups it publishes are loaded into the
 * adapter, and every group is toggled on. A pull-to-refresh re-requests the team through the
 * details view model, whose network state drives the refresh indicator.
 */
package com.dorbeno.fscore.ui.teamdetails

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.android.core.ui.adapter.expandable.MultiTypeExpandableAdapter
import com.dorbeno.app.extension.language
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.common.MultiTypesExpandableAdapter
import com.dorbeno.fscore.ui.main.MainFragment
import com.dorbeno.uds.network.domain.TeamFull

class SquadFragment : MainFragment(R.layout.fragment_items_list_with_update),
    MultiTypeExpandableAdapter.OnItemClickListener<ExpandableChildMarker>,
    FragmentUiContract {

    private lateinit var teamId: String

    private val squadItemsAdapter = MultiTypesExpandableAdapter()

    private lateinit var squadViewModel: TeamDetailsSquadViewModel
    private lateinit var teamViewModel: TeamDetailsViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The arguments come from newInstance. If they are absent, teamId is never set and a later
        // refresh fails on the lateinit read, and the !! throws when the bundle lacks the key.
        arguments?.let {
            teamId = it.getString("teamId")!!
        }
        // setupView registers the refresh listener before setupViewModel assigns teamViewModel,
        // but both run synchronously here, so no refresh can fire in between.
        setupView()
        setupViewModel()
    }

    override fun setupView() {
        with(requireView().findViewById<RecyclerView>(com.dorbeno.app.R.id.items_recycler_view)) {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            squadItemsAdapter.apply { setOnChildItemClickListener(this@SquadFragment) }
            adapter = squadItemsAdapter
        }
        requireView().findViewById<SwipeRefreshLayout>(com.dorbeno.app.R.id.swipe_refresh_layout).setOnRefreshListener {
            requestTeam()
        }
    }

    override fun setupViewModel() {
        // Both providers use this fragment as the owner, so these view model instances belong to
        // this fragment's own store.
        squadViewModel = ViewModelProvider(this, viewModelFactory).get(TeamDetailsSquadViewModel::class.java)
        squadViewModel.squad.reobserve(viewLifecycleOwner, squadObserver)
        squadViewModel.subscribeOnTeamUpdates().reobserve(viewLifecycleOwner, teamObserver)

        (ViewModelProvider(this, viewModelFactory).get(TeamDetailsViewModel::class.java)).also {
            it.networkState.reobserve(
                viewLifecycleOwner,
                NetworkStateObserver(requireView().findViewById(com.dorbeno.app.R.id.swipe_refresh_layout))
            )
            teamViewModel = it
        }
    }

    private val squadObserver = Observer<List<ExpandableGroup<*>>> { data ->
        debug("standingsObserver: $data")
        updateSquad(data)
    }

    private val teamObserver = Observer<TeamFull> { data ->
        debug("teamObserver: $data")
        // A null team is skipped; otherwise each emitted team starts a new squad request, whose
        // result comes back through squadObserver.
        data?.let { squadViewModel.request(it) }
    }

    private fun requestTeam() = teamViewModel.request(TeamDetailsViewModel.Params(teamId, language()))

    private fun updateSquad(squadItems: List<ExpandableGroup<*>>?) {
        squadItems?.let {
            with(squadItemsAdapter) {
                updateAllGroups(it)
                // The predicate matches every group, so after each full replacement all groups are
                // toggled with true.
                toggleAllGroupsWith { true }
            }
        }
    }

    companion object {
        fun newInstance(team: TeamFull): SquadFragment = SquadFragment().apply {
            arguments = bundleOf("teamId" to team.id)
        }
    }
}
