/*
 * Shows a short preview of the tournament standings in a RecyclerView, whose rows open team
 * details. After the activity is created it sets up the list and registers standingsObserver on
 * the preview view model. It then asks the view model for standings limited by
 * OVERVIEW_LIMIT_COUNT under a header string resource. Each result replaces the adapter's groups.
 */
package com.dorbeno.fscore.ui.tournamentdetails.standings

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.android.core.ui.ViewModelFragment
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.android.core.ui.adapter.expandable.MultiTypeExpandableAdapter
import com.dorbeno.app.common.entity.StandingsChildItem
import com.dorbeno.app.common.entity.StandingsViewType
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.main.MainActivity
import com.dorbeno.fscore.ui.standings.StandingsAdapter
import com.dorbeno.fscore.ui.utils.navigateToTeamDetails

class StandingsPreviewFragment : ViewModelFragment<MainActivity>(R.layout.fragment_items_list),
    MultiTypeExpandableAdapter.OnItemClickListener<ExpandableChildMarker>, FragmentUiContract {
    private val standingsAdapter: StandingsAdapter =
        StandingsAdapter(StandingsViewType.GENERAL)
    private lateinit var viewModel: TournamentDetailsStandingsPreviewViewModel

    private val standingsObserver: Observer<List<ExpandableGroup<*>>?> = Observer { standings ->
        debug("standingsObserver: $standings")
        updateTable(standings)
    }

    companion object {
        /**
         * Passed to the view model as the limit of the preview request, together with the header
         * string resource.
         */
        const val OVERVIEW_LIMIT_COUNT = 5

        fun newInstance(): StandingsPreviewFragment {
            return StandingsPreviewFragment()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupView()
        setupViewModel()
        // requestStandings must follow setupViewModel, because it uses the lateinit viewModel
        // assigned there.
        requestStandings()
    }


    private fun requestStandings() {
        viewModel.requestStandings(OVERVIEW_LIMIT_COUNT, R.string.tournament_standings_header)
    }

    override fun onChildItemClicked(child: ExpandableChildMarker, group: ExpandableGroup<*>) {
        debug("onChildItemClicked: $child")
        // Nothing happens once the view is gone, or for child types other than StandingsChildItem.
        view?.let {
            if (child is StandingsChildItem) {
                val team = child.standingData.team
                navigateToTeamDetails(team.id, team.name)
            }
        }
    }

    override fun setupView() {
        requireView().findViewById<RecyclerView>(com.dorbeno.app.R.id.items_recycler_view).run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))
            standingsAdapter.setOnChildItemClickListener(this@StandingsPreviewFragment)
            adapter = standingsAdapter
        }
    }

    override fun setupViewModel() {
        // Scoped to this fragment; it only registers the observer, and the request is made
        // separately in requestStandings.
        viewModel = ViewModelProvider(this, viewModelFactory).get(TournamentDetailsStandingsPreviewViewModel::class.java)
                .also { viewModel ->
                    viewModel.standings.reobserve(viewLifecycleOwner, standingsObserver)
                }
    }

    private fun updateTable(standings: List<ExpandableGroup<*>>?) {
        // A null list is ignored, but an empty one is still passed to the adapter, replacing any
        // groups shown before.
        standings?.let {
            standingsAdapter.updateAllGroups(it)
            // The predicate returns true for every group after the replacement.
            standingsAdapter.toggleAllGroupsWith { true }
        }
    }
}
