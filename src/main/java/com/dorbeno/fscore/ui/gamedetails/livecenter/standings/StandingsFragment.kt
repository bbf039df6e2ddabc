/*
 * Hosts the standings area of game details. When the first non-null game arrives, it builds the
 * standings tab pager, links the tab layout, and stops listening for further games. A swipe to
 * refresh asks the game details view model to reload the game in the current language. Network
 * state from that reload goes to a NetworkStateObserver wrapping the refresh layout, and each game
 * not yet handled is saved through saveGameIntoRepo.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter.standings

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.app.customview.DynamicModeTabLayout
import com.dorbeno.app.customview.WrappedHeightViewPager
import com.dorbeno.app.extension.language
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.gamedetails.GameDetailsViewModel
import com.dorbeno.fscore.ui.main.MainFragment
import com.dorbeno.uds.network.domain.Game

class StandingsFragment : MainFragment(R.layout.fragment_standings), FragmentUiContract {

    companion object {

        fun newInstance(gameId: String): StandingsFragment {
            val fragment = StandingsFragment()
            val bundle = Bundle()
            bundle.putString("gameId", gameId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var gameViewModel: GameDetailsViewModel
    private lateinit var standingsViewModel: GameDetailsStandingsViewModel

    /**
     * Read only by requestGame, which sends it together with the current language code.
     */
    lateinit var gameId: String

    private val gameUpdateObserver = Observer<Game> {
        debug("gameUpdateObserver: $it")

        it?.let { updateUI(it) }
    }

    private fun requestGame() {
        val languageCode = language()
        gameViewModel.request(GameDetailsViewModel.Params(gameId, languageCode))
    }

    private fun updateUI(game: Game?) {
        if (game != null) {

            // Both views are looked up as nullable, so a layout without the pager skips tab setup.
            // Using childFragmentManager makes the tab fragments children of this one.
            val viewPager = requireView().findViewById<WrappedHeightViewPager?>(com.dorbeno.app.R.id.standings_view_pager)?.apply {
                adapter = StandingsTabsPagerAdapter(resources, childFragmentManager)
            }
            if (viewPager != null) {
                requireView().findViewById<DynamicModeTabLayout?>(com.dorbeno.app.R.id.standings_tab_layout)?.setupWithViewPager(viewPager)
            }

            // Removing the observer after the first game means the pager adapter is built once;
            // later games, such as those from a refresh, do not rebuild the tabs.
            standingsViewModel.subscribeOnGameUpdates().removeObserver(gameUpdateObserver)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Without a gameId, refreshing would have nothing to request, so creation fails
        // immediately.
        gameId = arguments?.getString("gameId") ?: throw NullPointerException()

        setupView()
        setupViewModel()
    }

    override fun setupView() {
        val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(com.dorbeno.app.R.id.swipe_refresh_layout)
        refreshLayout.setOnRefreshListener {
            requestGame()
        }
    }

    override fun setupViewModel() {
        // This instance is scoped to StandingsFragment and is separate from the ones each tab
        // fragment creates for itself.
        val standingsVewModel =
            ViewModelProvider(
                this,
                viewModelFactory
            )[GameDetailsStandingsViewModel::class.java]
        standingsVewModel.subscribeOnGameUpdates().reobserve(viewLifecycleOwner, gameUpdateObserver)
        standingsViewModel = standingsVewModel

        val gameViewModel =
            ViewModelProvider(
                this,
                viewModelFactory
            )[GameDetailsViewModel::class.java]
        // The refresh layout is handed to the network state observer, so the reload's network
        // state is shown on the same view that started it.
        gameViewModel.networkState.reobserve(
            viewLifecycleOwner,
            NetworkStateObserver(
                requireView().findViewById(com.dorbeno.app.R.id.swipe_refresh_layout)
            )
        )
        // The reloaded game goes to the shared state, from which the standings tabs show it.
        gameViewModel.game.reobserve(viewLifecycleOwner, Observer { event ->
            event?.getContentIfNotHandled()?.let { gameViewModel.saveGameIntoRepo(it) }
        })
        this.gameViewModel = gameViewModel
    }
}
