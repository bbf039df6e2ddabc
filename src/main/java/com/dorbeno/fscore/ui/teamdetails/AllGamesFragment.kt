/*
 * Shows a team's games as expandable tournament groups, either past results or planned games
 * depending on the isPast argument. Once the view is set up, setupViewModel subscribes to the
 * games view model. Each tournaments emission rebuilds the local tournament list and asks that
 * view model to filter games; the filtered groups then arrive through the games observer and
 * replace the adapter content. Favorite game ids flow into the adapter, and a live game position
 * scrolls the list. Swipe-to-refresh re-requests the team, and clicks on game rows or tournament
 * headers open their detail screens.
 */
package com.dorbeno.fscore.ui.teamdetails

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.android.core.extensions.setVisibleOrGone
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.android.core.ui.adapter.expandable.MultiTypeExpandableAdapter
import com.dorbeno.app.R
import com.dorbeno.app.common.entity.GameChildItem
import com.dorbeno.app.common.entity.GamesTournamentGroupItem
import com.dorbeno.app.common.entity.teamdetails.FilteredTournament
import com.dorbeno.app.common.entity.teamdetails.Type
import com.dorbeno.app.db.entity.ShortGameData
import com.dorbeno.app.extension.language
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.common.MultiTypesExpandableAdapter
import com.dorbeno.fscore.ui.favorites.FavoritesViewModel
import com.dorbeno.fscore.ui.favorites.OnFavoriteClickListener
import com.dorbeno.fscore.ui.main.MainFragment
import com.dorbeno.fscore.ui.utils.navigateToGameDetails
import com.dorbeno.fscore.ui.utils.navigateToTournamentDetails
import com.dorbeno.uds.network.domain.TeamFull

class AllGamesFragment : MainFragment(com.dorbeno.fscore.R.layout.fragment_team_details_all_games),
    MultiTypeExpandableAdapter.OnItemClickListener<ExpandableChildMarker>, FragmentUiContract,
    OnFavoriteClickListener {

    companion object {
        const val ARG_IS_PAST = "isPast"

        /**
         * Both arguments are read back with !! in onActivityCreated, so instances should be
         * created here; the team id is stored under the literal key "teamId".
         */
        fun newInstance(team: TeamFull, isPast: Boolean) = AllGamesFragment().apply {
            arguments = Bundle().apply {
                putString("teamId", team.id)
                putBoolean(ARG_IS_PAST, isPast)
            }
        }
    }

    private lateinit var teamViewModel: TeamDetailsViewModel
    private lateinit var gamesViewModel: TeamDetailsAllGamesViewModel
    private lateinit var favoritesViewModel: FavoritesViewModel
    private lateinit var teamId: String
    private var isPast = true

    /**
     * Receives this fragment at construction; setupView also registers the fragment as the click
     * listener before attaching the adapter.
     */
    private val gamesAdapter = MultiTypesExpandableAdapter(this)

    /**
     * Always starts with the label entry added by updateTournaments, followed by the tournaments
     * from the view model.
     */
    private var tournaments = ArrayList<FilteredTournament>()

    /**
     * The local list is rebuilt first; the games are then re-filtered with this tab's isPast flag,
     * and the results arrive through gamesObserver.
     */
    private val tournamentsObserver = Observer<List<FilteredTournament>> { rawTournaments ->
        debug(this, "tournamentsObserver: $rawTournaments")
        updateTournaments(rawTournaments)
        gamesViewModel.filterGames(isPast = isPast)
    }

    private val gamesObserver = Observer<List<ExpandableGroup<*>>> { games ->
        debug(this, "gamesObserver: $games")
        updateGames(games)
    }

    /**
     * Scrolls to the adapter position emitted by the view model; it uses view!!, so it depends on
     * being observed with the view lifecycle.
     */
    private val liveGameObserver = Observer<Int> {
        debug(this, "liveGameObserver: $it")
        view!!.findViewById<RecyclerView>(R.id.items_recycler_view).layoutManager?.scrollToPosition(it)
    }

    private val favoriteGamesIdsObserver = Observer<List<String>> { gamesIds ->
        debug(this, "favoriteGamesIdsObserver: $gamesIds")
        gamesAdapter.updateFavoriteGamesIds(gamesIds)
    }

    /**
     * Re-requests team details in the current language; it is called from swipe-to-refresh and
     * needs teamViewModel, which is assigned in setupViewModel.
     */
    private fun requestTeam() {
        teamViewModel.request(TeamDetailsViewModel.Params(teamId, language()))
    }

    /**
     * Null or empty lists are ignored, so the groups already shown stay on screen. Otherwise every
     * group is replaced and toggleAllGroupsWith is called with a predicate that accepts every
     * group.
     */
    private fun updateGames(games: List<ExpandableGroup<*>>?) {
        if (!games.isNullOrEmpty()) {
            view!!.findViewById<RecyclerView>(R.id.items_recycler_view).apply {
                setVisibleOrGone(games.isNotEmpty())
                gamesAdapter.apply {
                    updateAllGroups(games)
                    toggleAllGroupsWith { true }
                }
            }
        }
    }

    /**
     * Example: three tournaments from the view model give a list of four, with the all-tournaments
     * label at index 0; null or an empty list leaves only the label.
     */
    private fun updateTournaments(rawTournaments: List<FilteredTournament>?) {
        tournaments.clear()
        tournaments.add(
            FilteredTournament(
                name = getString(com.dorbeno.fscore.R.string.team_details_all_tournaments),
                type = Type.LABEL
            )
        )
        if (!rawTournaments.isNullOrEmpty()) {
            tournaments.addAll(rawTournaments)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // getBoolean falls back to false for a missing key, but both !! reads throw when the
        // fragment has no arguments at all.
        teamId = arguments?.getString("teamId")!!

        isPast = arguments?.getBoolean(ARG_IS_PAST)!!

        // The views are configured before the observers that update them are registered.
        setupView()
        setupViewModel()
    }

    override fun onChildItemClicked(child: ExpandableChildMarker, group: ExpandableGroup<*>) {
        debug(this, "onChildItemClicked: $child")
        // Clicks that arrive after the view is gone are dropped.
        view ?: return

        // Only game rows navigate; other child types are ignored.
        if (child is GameChildItem) {
            navigateToGameDetails(this, child.game.id, child.game.tournamentName)
        }
    }

    override fun onFavoriteGameClicked(game: ShortGameData) {
        favoritesViewModel.toggleFavorite(game)
    }

    override fun onGroupItemClicked(group: ExpandableGroup<*>) {
        debug(this, "onGroupItemClicked: $group")
        view ?: return
        // Only tournament headers open tournament details, using the group id and title.
        if (group is GamesTournamentGroupItem) {
            navigateToTournamentDetails(this, group.id, group.title)
        }
    }

    override fun setupView() {
        // The recycler is set up with a vertical linear layout and dividers, then gets the
        // adapter.
        view!!.findViewById<RecyclerView>(R.id.items_recycler_view).apply {
            layoutManager = LinearLayoutManager(this.context)

            addItemDecoration(DividerItemDecoration(this.context, RecyclerView.VERTICAL))

            gamesAdapter.setOnChildItemClickListener(this@AllGamesFragment)
            adapter = gamesAdapter
        }

        val swipeRefreshLayout = view!!.findViewById(R.id.swipe_refresh_layout) as SwipeRefreshLayout
        // Pull-to-refresh reloads the team; the observer attached in setupViewModel receives the
        // resulting network state.
        swipeRefreshLayout.setOnRefreshListener {
            requestTeam()
        }

    }

    override fun setupViewModel() {
        // The view models come from this fragment's own provider. Every LiveData is observed with
        // viewLifecycleOwner, so the observers follow the view rather than the fragment.
        with(ViewModelProvider(this, viewModelFactory)) {
            get(TeamDetailsAllGamesViewModel::class.java).apply {
                getGames().reobserve(viewLifecycleOwner, gamesObserver)
                getTournaments().reobserve(viewLifecycleOwner, tournamentsObserver)
                liveGamePosition.reobserve(viewLifecycleOwner, liveGameObserver)
                gamesViewModel = this
            }

            get(FavoritesViewModel::class.java).apply {
                favoriteGamesIds.reobserve(viewLifecycleOwner, favoriteGamesIdsObserver)
                favoritesViewModel = this
            }

            get(TeamDetailsViewModel::class.java).apply {
                // The network state of the team request is routed to the swipe refresh layout.
                networkState.reobserve(
                    viewLifecycleOwner,
                    NetworkStateObserver(view!!.findViewById(R.id.swipe_refresh_layout))
                )
                teamViewModel = this
            }
        }
    }
}
