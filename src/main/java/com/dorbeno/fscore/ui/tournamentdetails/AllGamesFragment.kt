/*
 * Shows every game of one tournament in an expandable grouped list with pull-to-refresh. onCreate
 * reads the tournament id and name from the arguments that newInstance builds. onActivityCreated
 * then binds the list and swipe layout, ties the view model's allGames and networkState streams to
 * the view lifecycle, and requests TournamentGameType.ALL games. Each group list that arrives goes
 * into gamesAdapter, and tapping a game child opens its details.
 */
package com.dorbeno.fscore.ui.tournamentdetails

import android.os.Bundle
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
import com.dorbeno.app.common.entity.GameChildItem
import com.dorbeno.app.common.entity.tournamentdetails.TournamentGameType
import com.dorbeno.app.extension.language
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.common.MultiTypesExpandableAdapter
import com.dorbeno.fscore.ui.main.MainFragment
import com.dorbeno.fscore.ui.utils.navigateToGameDetails

class AllGamesFragment : MainFragment(R.layout.fragment_items_list_with_update),
    MultiTypeExpandableAdapter.OnItemClickListener<ExpandableChildMarker>, FragmentUiContract {

    companion object {
        /**
         * These keys must match the ones onCreate reads; "tournamentOverviewName" holds the name
         * later passed to game details.
         */
        fun newInstance(tournamentId: String, tournamentName: String): AllGamesFragment {
            return AllGamesFragment().apply {
                arguments = Bundle().apply {
                    putString("tournamentId", tournamentId)
                    putString("tournamentOverviewName", tournamentName)
                }
            }
        }
    }

    private val gamesAdapter = MultiTypesExpandableAdapter()

    private val gamesObserver = Observer<List<ExpandableGroup<*>>> { games ->
        debug(this, "gamesObserver: $games")
        updateGames(games)
    }

    private lateinit var viewModel: TournamentDetailsGamesViewModel
    private lateinit var tournamentId: String
    private lateinit var tournamentName: String

    /**
     * Needs viewModel from setupViewModel and tournamentId from onCreate; language() supplies the
     * lang parameter.
     */
    private fun requestGames() {
        viewModel.requestAllGames(
            inputParams = TournamentDetailsGamesViewModel.InputParams(
                gameType = TournamentGameType.ALL,
                tournamentId = tournamentId,
                lang = language()
            )
        )
    }

    private fun updateGames(games: List<ExpandableGroup<*>>?) {
        // A null or empty emission is ignored, so the list keeps its previous groups instead of
        // going blank.
        if (!games.isNullOrEmpty()) {
            gamesAdapter.updateAllGroups(games)
            // The predicate returns true for every group, so the toggle covers all groups after
            // each update.
            gamesAdapter.toggleAllGroupsWith { true }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // setupViewModel must come before requestGames, which reads viewModel. The swipe listener
        // set in setupView reads viewModel only on a refresh, and by then it has been assigned.
        super.onActivityCreated(savedInstanceState)
        setupView()
        setupViewModel()
        requestGames()
    }

    override fun onChildItemClicked(child: ExpandableChildMarker, group: ExpandableGroup<*>) {
        debug(this, "onChildItemClicked: $child")
        // Clicks that arrive after the view is gone are dropped, and children other than
        // GameChildItem never navigate.
        if (view != null && child is GameChildItem) {
            navigateToGameDetails(this, child.game.id, tournamentName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            tournamentId = bundle.getString("tournamentId")!!
            tournamentName = bundle.getString("tournamentOverviewName")!!
        }
    }

    override fun setupView() {
        val recyclerView: RecyclerView = view!!.findViewById(com.dorbeno.app.R.id.items_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL))
        gamesAdapter.setOnChildItemClickListener(this)
        recyclerView.adapter = gamesAdapter

        val swipeRefreshLayout: SwipeRefreshLayout = view!!.findViewById(com.dorbeno.app.R.id.swipe_refresh_layout)
        // A pull gesture calls retry on the view model rather than requestGames.
        swipeRefreshLayout.setOnRefreshListener {
            viewModel.retry()
        }
    }

    override fun setupViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(TournamentDetailsGamesViewModel::class.java)
            .apply {
                reobserve(allGames, viewLifecycleOwner, gamesObserver)
                // Both observations use viewLifecycleOwner, so they end with the view;
                // networkState reaches the swipe layout through NetworkStateObserver.
                reobserve(
                    networkState,
                    viewLifecycleOwner,
                    NetworkStateObserver(view!!.findViewById<SwipeRefreshLayout>(com.dorbeno.app.R.id.swipe_refresh_layout))
                )
            }
    }
}
