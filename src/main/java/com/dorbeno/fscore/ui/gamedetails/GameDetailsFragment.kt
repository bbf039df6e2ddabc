/*
 * Shows the details of one game. It reads the game id from the fragment arguments, asks
 * GameDetailsViewModel for that game in the current language, and when the game event arrives it
 * saves the game, hides the progress dialog, builds the tab pager and commits the two header
 * fragments. FavoritesViewModel supplies the favourite game ids. Those ids and the options menu
 * item together decide the star icon, so updateFavoriteState runs from the ids observer, from menu
 * creation and from resume, since any of them may come last. Every network state change is logged
 * to analytics under the game id.
 */
package com.dorbeno.fscore.ui.gamedetails

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.dorbeno.android.core.entity.NetworkState
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.app.analytics.Analytics
import com.dorbeno.app.analytics.AnalyticsFields
import com.dorbeno.app.common.entity.gamedetails.TabType
import com.dorbeno.app.customview.WrappedHeightViewPager
import com.dorbeno.app.db.entity.ShortGameData
import com.dorbeno.app.extension.commitFragment
import com.dorbeno.app.extension.hasEnoughContentForDetailsTab
import com.dorbeno.app.extension.language
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.app.ui.utils.ToolbarManager
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.BaseDetailsFragment
import com.dorbeno.fscore.ui.common.OnChangeTabListener
import com.dorbeno.fscore.ui.favorites.FavoritesViewModel
import com.dorbeno.fscore.ui.main.MainFragment
import com.dorbeno.uds.network.domain.Game

class GameDetailsFragment : BaseDetailsFragment(), OnChangeTabListener {

    private lateinit var gameViewModel: GameDetailsViewModel
    private lateinit var favoritesViewModel: FavoritesViewModel
    private lateinit var gameId: String
    private lateinit var toolbarManager: ToolbarManager
    /**
     * Stays null until onCreateOptionsMenu runs. Until then updateFavoriteState cannot change the
     * icon.
     */
    private var favoriteMenuItem: MenuItem? = null
    /**
     * Stays null until the first emission from FavoritesViewModel. While it is null,
     * updateFavoriteState does nothing.
     */
    private var favoriteGamesIds: List<String>? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The "gameId" argument is required. If it is missing, the !! throws here before anything
        // is requested.
        gameId = arguments?.getString("gameId")!!

        Analytics.log(
            "REQUEST_GAME_DATA_START",
            Pair(AnalyticsFields.Params.ENTITY_ID, gameId)
        )

        // The order matters: setupViewModel assigns gameViewModel, and requestData uses it, so
        // requesting earlier would touch an uninitialized lateinit.
        setupView()
        setupViewModel()
        requestData()
    }

    private fun requestData() {
        // The progress dialog stays up until showDetails receives a game with a non-null id.
        showProgressDialog()
        val language = language()
        gameViewModel.request(GameDetailsViewModel.Params(gameId, language))
    }

    override fun setupView() {
        requireView().findViewById<CollapsingToolbarLayout>(com.dorbeno.app.R.id.collapsing_toolbar_layout)
            .isTitleEnabled = false
        toolbarManager = ToolbarManager(
            requireView().findViewById<AppBarLayout>(com.dorbeno.app.R.id.app_bar_layout),
            requireView().findViewById<Toolbar>(com.dorbeno.app.R.id.toolbar),
            requireView().findViewById<FrameLayout>(com.dorbeno.app.R.id.collapsed_fragment_container)
        )
    }

    override fun setupViewModel() {
        // Both view models come from this fragment's provider, so they are scoped to the fragment
        // while observers are bound to the view lifecycle.
        with(ViewModelProvider(this, viewModelFactory).get(GameDetailsViewModel::class.java)) {
            // Subscribe For Game Data
            game.reobserve(viewLifecycleOwner, gameObserver)

            // Observe Server Requests
            networkState.reobserve(viewLifecycleOwner, GameNetworkStateObserver())

            gameViewModel = this
        }

        with(ViewModelProvider(this, viewModelFactory).get(FavoritesViewModel::class.java)) {
            favoriteGamesIds.reobserve(viewLifecycleOwner, favoriteGamesIdsObserver)
            favoritesViewModel = this
        }
    }

    private val gameObserver = Observer<SingleEvent<Game>> { event ->
        debug("gameObserver: $event")
        // The end-of-request analytics event is logged for every delivered event, even when
        // showDetails then gets no game to show.
        event?.let {
            Analytics.log(
                "REQUEST_GAME_DATA_END",
                Pair(AnalyticsFields.Params.ENTITY_ID, gameId)
            )

            // Only unhandled content reaches showDetails; the favourite action reads the same
            // event with peekContent instead.
            showDetails(it.getContentIfNotHandled())
        }
    }

    private val favoriteGamesIdsObserver = Observer<List<String>> { gamesIds ->
        debug("favoriteGamesIdsObserver: $gamesIds")
        favoriteGamesIds = gamesIds
        updateFavoriteState()
    }

    private fun showDetails(game: Game?) {
        // A null game or a game without an id is ignored, which leaves the progress dialog visible
        // and the pager unchanged.
        if (game?.id != null) {
            gameViewModel.saveGameIntoRepo(game)
            hideProgressDialog()

            // This flag is passed to setupViewPager, which decides with it how the details tab is
            // handled for this adapter.
            val hasEnoughContentForDetailsTab = game.hasEnoughContentForDetailsTab()
            val adapter = MainTabsPagerAdapter(
                resources,
                childFragmentManager,
                game
            )
            setupViewPager(hasEnoughContentForDetailsTab, adapter)

            // Both header fragments are created from the game id only and committed into the
            // collapsed and expanded containers.
            showShortHeader(game)
            showHeader(game)
        }
    }

    inner class GameNetworkStateObserver : MainFragment.NetworkStateObserver() {
        override fun onChanged(it: NetworkState) {
            // The base observer's handling runs first; this override only adds analytics logging.
            super.onChanged(it)
            // A failure is logged with the error text. Every other status, such as a running or
            // successful request, is logged with the status name.
            if (it.status == NetworkState.Status.FAILED) {
                Analytics.log(
                    "REQUEST_GAME_NETWORK_ERROR",
                    Pair(AnalyticsFields.Params.ENTITY_ID, gameId),
                    Pair(AnalyticsFields.Params.STATUS, it.error.toString())
                )
            } else {
                Analytics.log(
                    "REQUEST_GAME_NETWORK_STATUS",
                    Pair(AnalyticsFields.Params.ENTITY_ID, gameId),
                    Pair(AnalyticsFields.Params.STATUS, it.status.toString())
                )
            }
        }
    }

    override fun forceUpdate() {
        // Re-runs the game request through the view model; the result arrives again through
        // gameObserver.
        gameViewModel.retry()
    }

    private fun showHeader(game: Game) {
        commitFragment(
            R.id.expanded_fragment_container,
            HeaderFragment.newInstance(game.id)
        )
    }

    private fun showShortHeader(game: Game) {
        commitFragment(
            R.id.collapsed_fragment_container,
            ShortHeaderFragment.newInstance(game.id)
        )
    }

    override fun onChangeTab(tabType: TabType) {
        val viewPager = requireView().findViewById<WrappedHeightViewPager>(com.dorbeno.app.R.id.details_view_pager)
        // Tabs are present only when the game has their data, so a tab's position is looked up by
        // its key in the pager's fragments.
        val tabs = (viewPager.adapter as MainTabsPagerAdapter).fragments
        // Types other than these three leave the current page unchanged.
        when (tabType) {
            TabType.STATISTIC -> {
                viewPager.setCurrentItem(tabs.indexOfKey(MainTabsPagerAdapter.STATISTIC_ITEM), true)
            }
            TabType.F2F -> {
                viewPager.setCurrentItem(tabs.indexOfKey(MainTabsPagerAdapter.F2F_ITEM), true)
            }
            TabType.STANDINGS -> {
                viewPager.setCurrentItem(tabs.indexOfKey(MainTabsPagerAdapter.STANDINGS_ITEM), true)
            }
            else -> {
                // do nothing
            }
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.nav_favorite -> {
                // Does nothing if tapped before any game has loaded; peekContent reads the game
                // even when the event was already handled.
                gameViewModel.game.value?.peekContent()?.let {
                    favoritesViewModel.toggleFavorite(ShortGameData(it))
                }
            }
        }
        // The base result is always returned, so selecting the favourite item is not reported as
        // consumed here.
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.game_details, menu)
        // The menu may be created after the favorites list arrives and after resume, so the icon
        // is set here too.
        favoriteMenuItem = menu.findItem(R.id.nav_favorite)
        updateFavoriteState()
    }

    private fun updateFavoriteState() {
        favoriteGamesIds?.let {
            val isFavorite = it.contains(gameId)
            // The icon is green when this gameId is in the favourites list and grey otherwise. An
            // empty list gives grey.
            favoriteMenuItem?.setIcon(if (isFavorite) R.drawable.ic_star_filled_green else R.drawable.ic_star_filled_grey)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the icon on return to the screen with the latest list, if the menu already
        // exists.
        updateFavoriteState()
    }
}
