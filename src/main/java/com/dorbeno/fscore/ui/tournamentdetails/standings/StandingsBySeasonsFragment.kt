/*
 * Shows a standings table for one standing type in a RecyclerView, whose rows open team details
 * when tapped. The type and tournament id arrive in the argument bundle written by newInstance and
 * are read back in onCreate. Once the activity is created, the list is wired to the adapter first,
 * and then the view model is observed and asked for standings of that type. Its results flow
 * through standingsObserver into the adapter.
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

class StandingsBySeasonsFragment : MainFragment(R.layout.fragment_items_list_with_bottom_stub),
    MultiTypeExpandableAdapter.OnItemClickListener<ExpandableChildMarker>, FragmentUiContract {

    private lateinit var standingsType: StandingType
    private var tournamentId: String? = null

    private val standingsAdapter: StandingsAdapter =
        StandingsAdapter(StandingsViewType.GENERAL)

    private lateinit var viewModel: TournamentDetailsStandingsViewModel

    /**
     * Runs on each emission: hides the progress dialog even when the list is null or empty, then
     * hands the list to updateStandings.
     */
    private val standingsObserver: Observer<List<ExpandableGroup<*>>?> =
        Observer { standings ->
            debug("standingsObserver: $standings")
            hideProgressDialog()
            updateStandings(standings)
        }

    companion object {
        /**
         * Only standingType and tournamentId are written to the arguments; onCreate reads them
         * back under the same keys.
         */
        fun newInstance(standingType: StandingType, tournamentId: String?, seasonId: String?): StandingsBySeasonsFragment {
            val fragment = StandingsBySeasonsFragment()

            val args = Bundle()
            args.putSerializable("standingsType", standingType)
            args.putString("tournamentId", tournamentId)
            fragment.arguments = args

            return fragment
        }
    }

    private fun updateStandings(standings: List<ExpandableGroup<*>>?) {
        // Null or empty results return early, so the groups already shown stay in place.
        if (standings.isNullOrEmpty()) return
        standingsAdapter.updateAllGroups(standings)
        // The predicate returns true for every group and is applied after the groups are replaced.
        standingsAdapter.toggleAllGroupsWith { true }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // setupView runs first so the adapter is attached before the observer can deliver data.
        setupView()
        setupViewModel()
    }

    override fun onChildItemClicked(child: ExpandableChildMarker, group: ExpandableGroup<*>) {
        debug("onChildItemClicked: $child")
        view?.let {
            // Children of other types are ignored; a standings row navigates using its team's id
            // and name.
            if (child is StandingsChildItem) {
                val team = child.standingData.team
                navigateToTeamDetails(team.id, team.name)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the fragment was created without arguments; standingsType must be set
        // here because setupViewModel reads this lateinit field later in the lifecycle.
        arguments!!.apply {
            standingsType = this.getSerializable("standingsType") as StandingType
            tournamentId = this.getString("tournamentId")
        }
    }

    override fun setupView() {
        requireView().findViewById<RecyclerView>(com.dorbeno.app.R.id.items_recycler_view).run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))
            standingsAdapter.setOnChildItemClickListener(this@StandingsBySeasonsFragment)
            adapter = standingsAdapter
        }
    }

    override fun setupViewModel() {
        // The view model is scoped to this fragment, observation is tied to the view lifecycle
        // owner, and the request is made only after the observer is registered.
        viewModel = ViewModelProvider(this, viewModelFactory).get(TournamentDetailsStandingsViewModel::class.java).also { viewModel ->
            viewModel.standings.reobserve(viewLifecycleOwner, standingsObserver)
            viewModel.requestStandings(standingsType)
        }
    }
}
