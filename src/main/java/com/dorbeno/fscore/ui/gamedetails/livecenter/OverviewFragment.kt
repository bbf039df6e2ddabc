/*
 * Builds a match overview screen out of child fragments, picking which sections to show from the
 * first game update it receives. onActivityCreated reads the game id from the arguments, then sets
 * up the view and subscribes gameUpdateObserver to the view model's game updates. On a non-null
 * Game, commitFragments unsubscribes that observer and adds a child fragment to each layout
 * container whose matching view-model check passes. Tab-change requests from children reach this
 * fragment through onChangeTab and are passed on to the parent fragment.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.android.core.extensions.setVisible
import com.dorbeno.android.core.ui.ViewModelFragment
import com.dorbeno.app.common.entity.LaunchMode
import com.dorbeno.app.common.entity.gamedetails.TabType
import com.dorbeno.app.extension.commitFragment
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.common.OnChangeTabListener
import com.dorbeno.fscore.ui.gamedetails.livecenter.f2f.FaceToFacePreviewFragment
import com.dorbeno.fscore.ui.gamedetails.livecenter.standings.StandingsPreviewFragment
import com.dorbeno.fscore.ui.main.MainActivity
import com.dorbeno.uds.network.domain.Game
import androidx.lifecycle.ViewModelProvider

class OverviewFragment:
    ViewModelFragment<MainActivity>(R.layout.fragment_game_details_overview),
    FragmentUiContract,
    OnChangeTabListener {

    lateinit var viewModel: GameDetailsOverviewFragmentViewModel

    lateinit var gameId: String

    var onChangeTabListener: OnChangeTabListener? = null

    companion object {
        /**
         * The id is stored under "gameId", the key that onActivityCreated reads back with a `!!`,
         * so a fragment built without this factory fails there when it has no such argument.
         */
        fun newInstance(gameId: String) =
            OverviewFragment().apply {
                val bundle = Bundle()
                bundle.putString("gameId", gameId)

                arguments = bundle
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The id is read before setupView and setupViewModel run, because the lateinit property
        // must be set before either of them reads it.
        gameId = arguments?.getString("gameId")!!

        setupView()
        setupViewModel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast is nullable, so a missing parent fragment leaves the listener null. A
            // parent that does not implement OnChangeTabListener turns into a ClassCastException
            // whose message names the context.
            onChangeTabListener = parentFragment as OnChangeTabListener?
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement OnChangeTabListener")
        }
    }

    override fun onChangeTab(tabType: TabType) {
        // When there is no parent listener, the request is dropped without any error.
        onChangeTabListener?.onChangeTab(tabType)
    }

    override fun setupViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory)[GameDetailsOverviewFragmentViewModel::class.java]
            .apply {
                subscribeOnGameUpdates()
                    .reobserve(viewLifecycleOwner, gameUpdateObserver)
            }
    }

    private val gameUpdateObserver = Observer<Game> { game ->
        debug("gameUpdateObserver: $game")
        game?.let {
            commitFragments(game)
        }
    }

    private fun commitFragments(game: Game) {
        // The observer is removed before anything is committed, so a later game update cannot add
        // a second copy of the child fragments; only the first non-null Game seen here sets the
        // layout.
        viewModel.subscribeOnGameUpdates()
            .removeObserver(gameUpdateObserver)

        if (viewModel.hasLiveZoneInfo(game)) {
            // The `!!` depends on hasLiveZoneInfo returning true only when getGameLiveId returns a
            // non-null id.
            val gameLiveId = viewModel.getGameLiveId(game)!!

            commitFragment(R.id.live_zone_fragment_container, LiveZoneFragment.newInstance(gameLiveId))
        }

        // Each check below is independent, and a container whose check fails stays as the layout
        // inflates it. For example, a game with stats but no timeline gets a StatisticFragment and
        // no MainEventsFragment.
        if (viewModel.hasTimelineInfo(game)) {
            commitFragment(R.id.main_events_fragment_container, MainEventsFragment.newInstance(viewModel.getGameId(game)))
        }

        if (viewModel.hasStatsInfo(game)) {
            // SHORT mode makes the statistics child show only its first rows, followed by a button
            // that asks for a switch to the statistic tab.
            commitFragment(R.id.statistic_fragment_container, StatisticFragment.newInstance(viewModel.getGameId(game), LaunchMode.SHORT))
        }

        if (viewModel.hasFactsInfo(game)) {
            // The facts header is made visible only together with the facts fragment, so games
            // without facts show no empty heading.
            view!!
                .findViewById<TextView>(com.dorbeno.app.R.id.game_facts_header_text_view)
                .setVisible()
            commitFragment(R.id.match_facts_fragment_container, GameFactsFragment.newInstance(gameId = viewModel.getGameId(game)))
        }

        if (viewModel.hasF2FPreviewInfo(game)) {
            commitFragment(R.id.f2f_preview_fragment_container, FaceToFacePreviewFragment.newInstance(viewModel.getGameId(game)))
        }

        if (viewModel.hasStandingsPreviewInfo(game)) {
            commitFragment(R.id.standings_preview_fragment_container, StandingsPreviewFragment.newInstance(viewModel.getGameId(game)))
        }

        if (viewModel.hasGameSummaryInfo(game)) {
            commitFragment(R.id.game_info_fragment_container, InfoFragment.newInstance(gameId = viewModel.getGameId(game)))
        }
    }
}
