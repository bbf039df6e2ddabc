/*
 * Shows one tab of game standings, limited to the standing type stored in its arguments, as an
 * expandable list of groups. Each game from the view model's game stream triggers gameStandings,
 * and the filtered groups that come back through standings replace the adapter's contents. Tapping
 * a team row opens that team's details. The fragment must be built with newInstance, and setupView
 * runs before setupViewModel so the list exists before data can arrive.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter.standings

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
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.StandingType

class StandingsByTypeFragment :
    ViewModelFragment<MainActivity>(R.layout.fragment_items_list_with_bottom_stub),
    MultiTypeExpandableAdapter.OnItemClickListener<ExpandableChildMarker>,
    FragmentUiContract {

    companion object {

        /**
         * Stores the type under the key that onActivityCreated reads back; a fragment created
         * without this bundle throws there.
         */
        fun newInstance(standingType: StandingType): StandingsByTypeFragment {
            val fragment = StandingsByTypeFragment()
            val bundle = Bundle()
            bundle.putSerializable("standingsType", standingType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var viewModel: GameDetailsStandingsViewModel

    lateinit var standingsType: StandingType
    /**
     * Created once per fragment instance, so it outlives view recreation; setupView attaches it to
     * each new RecyclerView.
     */
    private val standingsAdapter: StandingsAdapter = StandingsAdapter(StandingsViewType.GENERAL)

    /**
     * Observers are kept as fields so that every setupViewModel call passes the same instances to
     * reobserve.
     */
    private val standingsObserver = Observer<List<ExpandableGroup<*>>> {
        debug("standingsObserver: $it")

        updateStandings(it)
    }
    private val gameUpdateObserver = Observer<Game> {
        debug("gameUpdateObserver: $it")

        // Null emissions are ignored, so no request is made until a real game is present.
        it?.let { game ->
            requestData(game)
        }
    }

    private fun requestData(game: Game) {
        viewModel.gameStandings(game, StandingsViewType.GENERAL, standingsType, R.string.game_details_standings_group_label)
    }

    /**
     * A null list leaves the rows already shown untouched.
     */
    private fun updateStandings(standings: List<ExpandableGroup<*>>?) {
        if (standings != null) {
            standingsAdapter.updateAllGroups(standings)
            // The predicate accepts every group, so after each update all groups get the same
            // toggle regardless of the state the user left them in.
            standingsAdapter.toggleAllGroupsWith { true }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A missing argument, or one that is not a StandingType, fails here before any view or
        // view model setup.
        standingsType = arguments?.getSerializable("standingsType") as StandingType? ?: throw NullPointerException()

        setupView()
        setupViewModel()
    }

    override fun onChildItemClicked(child: ExpandableChildMarker, group: ExpandableGroup<*>) {
        debug("onChildItemClicked: $child")

        // Clicks arriving after the view is gone are dropped, and only standings child rows lead
        // anywhere; other child markers are ignored.
        if (view != null && child is StandingsChildItem) {
            val team = child.standingData.team
            navigateToTeamDetails(this, team.id, team.name)
        }
    }

    override fun setupView() {
        val recyclerView = requireView().findViewById<RecyclerView>(com.dorbeno.app.R.id.items_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL))
        recyclerView.adapter = standingsAdapter.apply { setOnChildItemClickListener(this@StandingsByTypeFragment) }
    }

    override fun setupViewModel() {
        // Scoped to this fragment, so each tab keeps its own view model and its own standings
        // list.
        val viewModel = ViewModelProvider(this, viewModelFactory)[GameDetailsStandingsViewModel::class.java]
        viewModel.standings.reobserve(viewLifecycleOwner, standingsObserver)
        viewModel.subscribeOnGameUpdates().reobserve(viewLifecycleOwner, gameUpdateObserver)
        // LiveData only delivers to observers once viewLifecycleOwner is started, which happens
        // after onActivityCreated. So this field is set before gameUpdateObserver can call
        // requestData.
        this.viewModel = viewModel
    }
}
