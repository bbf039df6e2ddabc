/*
 * Shows standings of one type for one tournament as an expandable list, and opens a team's details
 * when a standings row is tapped. newInstance stores the type and tournament in the arguments, and
 * onCreate reads them back into lateinit fields. onActivityCreated then builds the list,
 * subscribes to the view model and asks it to filter standings. A progress dialog stays visible
 * until standingsObserver receives a result.
 */
package com.dorbeno.fscore.ui.teamdetails.standings

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.android.core.ui.adapter.expandable.MultiTypeExpandableAdapter
import com.dorbeno.app.common.entity.StandingsChildItem
import com.dorbeno.app.common.entity.StandingsViewType
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.main.MainFragment
import com.dorbeno.fscore.ui.standings.StandingsAdapter
import com.dorbeno.fscore.ui.utils.navigateToTeamDetails
import com.dorbeno.uds.network.domain.StandingType
import com.dorbeno.uds.network.domain.Tournament

class StandingsByTournamentFragment : MainFragment(R.layout.fragment_items_list),
        MultiTypeExpandableAdapter.OnItemClickListener<ExpandableChildMarker>, FragmentUiContract {

    companion object {
        fun newInstance(standingType: StandingType, tournament: Tournament): StandingsByTournamentFragment =
                StandingsByTournamentFragment().apply {
                    arguments = Bundle().apply {
                        // These keys must match those read in onCreate. "tournaments" holds a
                        // single Tournament.
                        putSerializable("standingsType", standingType)
                        putParcelable("tournaments", tournament)
                    }
                }
    }

    private lateinit var standingsType: StandingType
    private lateinit var tournament: Tournament

    private lateinit var viewModel: TeamDetailsStandingsViewModel

    /**
     * The adapter always uses the GENERAL view type, whatever standingsType this page was given.
     */
    private val standingsAdapter = StandingsAdapter(StandingsViewType.GENERAL)

    private val standingsObserver = Observer<List<ExpandableGroup<*>>> { standings ->
        debug(this, "standingsObserver: $standings")
        // The dialog is hidden on every emission, including a null or empty one that
        // updateStandings then ignores.
        hideProgressDialog()
        updateStandings(standings)
    }

    private fun filterStandings() {
        showProgressDialog()
        // Every call shows the dialog, so a result must arrive through standingsObserver for the
        // dialog to close.
        viewModel.filterStandings(standingsType, tournament, R.string.standings_group_label)
    }

    private fun updateStandings(standings: List<ExpandableGroup<*>>?) {
        // A null or empty result leaves the adapter's current groups untouched.
        if (standings.isNullOrEmpty()) return
        standingsAdapter.run {
            updateAllGroups(standings)
            // The predicate accepts every group, so the toggle is applied to all groups after each
            // update.
            toggleAllGroupsWith { true }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! throws if the fragment was not built through newInstance, and
        // getParcelable!! throws if the tournament is missing. Both fields must be set here,
        // before filterStandings reads them.
        arguments!!.let {
            standingsType = it.getSerializable("standingsType") as StandingType
            tournament = it.getParcelable<Tournament>("tournaments")!!
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupView()
        // setupViewModel must run before filterStandings. Otherwise the lateinit viewModel throws
        // UninitializedPropertyAccessException.
        setupViewModel()
        filterStandings()
    }

    override fun onChildItemClicked(child: ExpandableChildMarker, group: ExpandableGroup<*>) {
        debug(this, "onChildItemClicked: $child")
        // A click after the view is gone is ignored, and so is a child that is not a
        // StandingsChildItem.
        if (view != null && child is StandingsChildItem) {
            val team = child.standingData.team
            navigateToTeamDetails(this, team.id, team.name)
        }
    }

    override fun setupView() {
        view!!.findViewById<RecyclerView>(com.dorbeno.app.R.id.items_recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))
            standingsAdapter.setOnChildItemClickListener(this@StandingsByTournamentFragment)
            adapter = standingsAdapter
        }
    }

    override fun setupViewModel() {
        ViewModelProvider(this, viewModelFactory).get(TeamDetailsStandingsViewModel::class.java).also {
            it.standings.reobserve(viewLifecycleOwner, standingsObserver)
            viewModel = it
        }
    }
}
