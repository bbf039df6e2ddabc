/*
 * Shows a game's match facts in a RecyclerView. It gets the game from the fragment's view model,
 * requests at most `limit` facts for it, and renders them through a multi-type adapter. The two
 * observers depend on each other: each game update stores `game` and triggers a facts request, and
 * the facts observer only checks whether more facts remain once `game` has been set. The id passed
 * to `newInstance` is read back from the arguments in `onActivityCreated`, before the view and
 * view model are wired.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.android.core.ui.ViewModelFragment
import com.dorbeno.app.common.entity.gamedetails.MatchFactItem
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.common.MultiTypesAdapter
import com.dorbeno.fscore.ui.common.OnChangeTabListener
import com.dorbeno.fscore.ui.main.MainActivity
import com.dorbeno.uds.network.domain.Game

class GameFactsFragment : ViewModelFragment<MainActivity>(R.layout.fragment_game_details_game_facts),
        FragmentUiContract {

    companion object {

        /**
         * The overview shows three facts; this is the starting value of `limit`.
         */
        const val OVERVIEW_LIMIT_COUNT = 3

        /**
         * The "gameId" key must match the key that `onActivityCreated` reads.
         */
        fun newInstance(gameId: String) =
                GameFactsFragment().apply {
                    arguments = Bundle().apply {
                        putString("gameId", gameId)
                    }
                }
    }

    private val gameFactsAdapter = MultiTypesAdapter()

    private lateinit var viewModel: MatchFactsViewModel
    private lateinit var gameId: String
    private lateinit var game: Game

    private var onChangeTabListener: OnChangeTabListener? = null
    /**
     * Within this class `limit` is only read, so every request asks for `OVERVIEW_LIMIT_COUNT`
     * facts.
     */
    private var limit = OVERVIEW_LIMIT_COUNT

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast is to a nullable type, so a missing parent fragment yields null rather than
            // an exception. Only a parent that doesn't implement the listener throws, and it is
            // rethrown with a clearer message.
            onChangeTabListener = parentFragment as OnChangeTabListener?
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement OnChangeTabListener")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // `!!` makes a missing "gameId" entry throw here rather than on a later read.
        arguments?.let { it ->
            gameId = it.getString("gameId")!!
        }
        setupView()
        setupViewModel()
    }

    override fun setupView() {
        // The id comes from `com.dorbeno.app.R`, not this module's `R`.
        requireView().findViewById<RecyclerView>(com.dorbeno.app.R.id.items_recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = gameFactsAdapter
        }
    }

    override fun setupViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(MatchFactsViewModel::class.java).apply {
            // Both sources are observed with `viewLifecycleOwner`, so delivery is tied to the view
            // rather than the fragment.
            matchFacts.reobserve(viewLifecycleOwner, matchFactsObserver)

            subscribeOnGameUpdates().reobserve(viewLifecycleOwner, gameUpdateObserver)
        }
    }


    private val matchFactsObserver = Observer<List<MatchFactItem>> {
        debug("matchFactsObserver: $it")
        updateMatchFacts(it)
        // Before gameUpdateObserver assigns the game (a recreated view with retained facts), the
        // button waits for the facts that the game's request brings.
        if (::game.isInitialized) updateShowMoreButtonVisibility(!viewModel.isEnd(game))
    }

    /**
     * `game` is assigned before the request so that the facts which arrive later can be checked
     * with `isEnd(game)`. Every non-null update requests the facts again.
     */
    private val gameUpdateObserver = Observer<Game> {
        debug("gameUpdateObserver: $it")
        it?.let { updateGame ->
            game = updateGame
            requestData(updateGame)
        }
    }

    private fun requestData(game: Game?) {
        game?.let {
            // At most `limit` facts are shown in the overview.
            viewModel.request(it, limit)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun updateShowMoreButtonVisibility(visible: Boolean) {
    }

    private fun updateMatchFacts(gameFactsItems: List<MatchFactItem>) {
        gameFactsAdapter.updateItems(gameFactsItems)
    }

}
