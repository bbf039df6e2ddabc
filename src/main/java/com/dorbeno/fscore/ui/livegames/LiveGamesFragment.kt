/*
 * Shows live football games grouped by tournament in an expandable list and keeps that list in
 * step with two view models. In onActivityCreated the fragment builds the list and swipe-refresh,
 * subscribes to the live-tournament, network-state and favourite-id streams, and then requests
 * games from the last ten minutes. Each new tournament list replaces every group, expands them and
 * scrolls back to a position saved when a game was opened. Network state toggles the no-connection
 * view and stops the refresh spinner. Clicks open game or tournament details or toggle a
 * favourite.
 */
package com.dorbeno.fscore.ui.livegames

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.evsatec.app.network.SocketController
import com.dorbeno.android.core.entity.NetworkState
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.android.core.extensions.setVisibleOrGone
import com.dorbeno.android.core.extensions.smoothScrollToTopPosition
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.android.core.ui.adapter.expandable.MultiTypeExpandableAdapter
import com.dorbeno.app.analytics.Analytics
import com.dorbeno.app.analytics.AnalyticsFields
import com.dorbeno.app.common.entity.GameChildItem
import com.dorbeno.app.common.entity.SportType
import com.dorbeno.app.common.entity.TournamentGroupItem
import com.dorbeno.app.db.entity.ShortGameData
import com.dorbeno.app.extension.language
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.common.MultiTypesExpandableAdapter
import com.dorbeno.fscore.ui.common.OnTournamentClickListener
import com.dorbeno.fscore.ui.favorites.FavoritesViewModel
import com.dorbeno.fscore.ui.favorites.OnFavoriteClickListener
import com.dorbeno.fscore.ui.main.MainFragment
import com.dorbeno.fscore.ui.utils.navigateToGameDetails
import com.dorbeno.fscore.ui.utils.navigateToTournamentDetails
import kotlinx.android.synthetic.main.fragment_live_games.*
import java.util.Date
import java.util.concurrent.TimeUnit

class LiveGamesFragment :
    MainFragment(R.layout.fragment_live_games),
    MultiTypeExpandableAdapter.OnItemClickListener<ExpandableChildMarker>,
    FragmentUiContract,
    OnFavoriteClickListener,
    OnTournamentClickListener {

    private lateinit var gamesViewModel: LiveGamesViewModel
    private lateinit var favoritesViewModel: FavoritesViewModel

    private lateinit var sportType: SportType

    /**
     * Built when the fragment is constructed, with this fragment as two listeners and
     * onScrollToPosition as the scroll callback.
     */
    private val groupsAdapter = MultiTypesExpandableAdapter(this, this, ::onScrollToPosition)

    /**
     * Null emissions are ignored, so only a real list logs the end of the request and updates the
     * screen.
     */
    private val liveTournamentsObserver = Observer<List<TournamentGroupItem>?> {
        debug("liveTournamentsObserver: $it")
        it?.let {
            Analytics.log("REQUEST_LIVE_MATCHES_END")
            updateGames(it)
        }
    }

    private val networkStateObserver = Observer<NetworkState> {
        debug("networkStateObserver: $it")

        // RUNNING is skipped so the spinner keeps turning while loading. FAILED shows the
        // no-connection view, any other finished status hides it, and both stop the refresh.
        if (it.status != NetworkState.Status.RUNNING) {

            if (it.status == NetworkState.Status.FAILED) {
                showNoServerConnectionView()
            } else {
                hideNoServerConnectionView()
            }

            hideSwipeRefresh()
        }
    }

    private val favoriteGamesIdsObserver = Observer<List<String>> {
        debug("favoriteGamesIdsObserver: $it")
        groupsAdapter.updateFavoriteGamesIds(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fixed to FOOTBALL here; requestGames reads it later, in onActivityCreated.
        sportType = SportType.FOOTBALL
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // setupViewModel must run before requestGames, because requestGames uses the lateinit
        // gamesViewModel. Observers bind to viewLifecycleOwner, which exists by this point.
        setupView()
        setupViewModel()
        requestGames(true)
    }

    private fun hideSwipeRefresh() {
        swipe_refresh_layout.isRefreshing = false
    }

    private fun onScrollToPosition(position: Int) {
        // Passes one row before the requested position, e.g. 5 becomes 4; the safe call skips this
        // once the view is gone.
        games_recycler_view?.smoothScrollToTopPosition(position - 1)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Written only while the list view exists; the position is the first row visible at that
        // moment.
        games_recycler_view?.let {
            outState.putInt(
                SELECTED_POS_KEY,
                (it.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            )
        }
    }

    private fun requestGames(isNeedForceDialog: Boolean) {
        if (isNeedForceDialog) {
            showProgressDialog()
        }

        // Seconds since the epoch, so with date 1_000_000 the request covers 999_400 to 1_000_000.
        val date = Date().time / 1_000

        Analytics.log(
            "REQUEST_LIVE_MATCHES_START",
            Pair(AnalyticsFields.Params.DATE, "$date")
        )

        // Live games from the last ten minutes up to now
        gamesViewModel.request(
            LiveGamesViewModel.Params(
                sport = sportType,
                lang = language(),
                from = date - TimeUnit.MINUTES.toSeconds(10),
                to = date
            )
        )
    }

    private fun updateGames(tournaments: List<TournamentGroupItem>?) {
        tournaments?.let {
            hideProgressDialog()
            // An empty list hides the list and shows the empty view, and a non-empty one does the
            // reverse.
            games_recycler_view.setVisibleOrGone(tournaments.isNotEmpty())
            empty_games_view.setVisibleOrGone(it.isEmpty())
            groupsAdapter.updateAllGroups(it)
            // The predicate is true for every group. After that the list jumps to the position
            // saved under the "live" key, with no offset.
            groupsAdapter.toggleAllGroupsWith { true }
            (games_recycler_view.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                getSelectedPos(SELECTED_POS_LIVE),
                0
            )
        }
    }

    override fun setupView() {
        games_recycler_view.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            groupsAdapter.setOnChildItemClickListener(this@LiveGamesFragment)
            adapter = groupsAdapter
        }

        swipe_refresh_layout.apply {
            setOnRefreshListener {
                // Asks the view model to retry, with no progress dialog. networkStateObserver
                // clears the spinner once the status leaves RUNNING.
                gamesViewModel.retry()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onChildItemClicked(child: ExpandableChildMarker, group: ExpandableGroup<*>) {
        (games_recycler_view.layoutManager as LinearLayoutManager).apply {
            // Stores the first visible row plus one, e.g. 3 becomes 4, for updateGames to restore
            // later. This runs before the checks below, so it is saved even when no navigation
            // follows.
            saveSelectedPos(SELECTED_POS_LIVE, findFirstVisibleItemPosition() + 1)
        }
        // Without a view there is nothing to navigate from, so the click ends here.
        view ?: return
        // Only game rows navigate; other child types are ignored apart from the saved position.
        if (child is GameChildItem) {
            debug("game clicked: ${child.game}")
            navigateToGameDetails(this, gameId = child.game.id, title = group.title)
        }
    }

    override fun setupViewModel() {
        // Both view models come from the same factory and are scoped to this fragment. Their
        // observers follow the view lifecycle, not the fragment's.
        gamesViewModel = ViewModelProvider(this, viewModelFactory)
            .get(LiveGamesViewModel::class.java)
            .apply {
                reobserve(
                    liveTournaments,
                    viewLifecycleOwner,
                    liveTournamentsObserver
                )
                reobserve(
                    networkState,
                    viewLifecycleOwner,
                    networkStateObserver
                )
            }
        favoritesViewModel = ViewModelProvider(this, viewModelFactory)
            .get(FavoritesViewModel::class.java)
            .apply {
                reobserve(
                    favoriteGamesIds,
                    viewLifecycleOwner,
                    favoriteGamesIdsObserver
                )
            }
    }

    override fun forceUpdate() {
        // Same path as a swipe refresh.
        gamesViewModel.retry()
    }

    override fun onFavoriteGameClicked(game: ShortGameData) {
        favoritesViewModel.toggleFavorite(game)
    }

    override fun onTournamentClicked(id: String, title: String) {
        debug("onTournamentClicked: $id")
        navigateToTournamentDetails(this, id, title)
    }

    override fun serviceConnected(socketController: SocketController) {
        // Once the socket service connects, it is told to listen to all matches, not just the
        // football ones.
        socketController.startListeningAllMatches()
    }

    companion object {
        /**
         * Bundle key for the first visible row written in onSaveInstanceState.
         */
        private const val SELECTED_POS_KEY = "selectedPos"
        /**
         * Key under which the clicked position is saved and later restored.
         */
        private const val SELECTED_POS_LIVE = "live"
    }
}
