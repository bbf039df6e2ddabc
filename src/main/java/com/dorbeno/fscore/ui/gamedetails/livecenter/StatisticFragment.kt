/*
 * Shows a game's statistics as a list, either in full or trimmed for an overview. Game updates
 * from the view model trigger a statistics request, and the result arrives through the statistic
 * LiveData. updateStatistic then passes it to the adapter, in SHORT mode keeping only the first
 * few rows and adding a show-more button. The button sends a tab change to the parent fragment's
 * listener, which onAttach stores.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorbeno.android.core.entity.ItemMarker
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.android.core.ui.ViewModelFragment
import com.dorbeno.app.common.entity.LaunchMode
import com.dorbeno.app.common.entity.ShowMoreButtonItem
import com.dorbeno.app.common.entity.gamedetails.StatisticItem
import com.dorbeno.app.common.entity.gamedetails.TabType
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.common.MultiTypesAdapter
import com.dorbeno.fscore.ui.common.OnChangeTabListener
import com.dorbeno.fscore.ui.main.MainActivity
import com.dorbeno.uds.network.domain.Game

class StatisticFragment : ViewModelFragment<MainActivity>(R.layout.fragment_items_list),
    FragmentUiContract {

    companion object {
        /**
         * This is the number of statistic rows kept in SHORT mode, before the show-more button is
         * added.
         */
        const val OVERVIEW_LIMIT_COUNT = 3

        /**
         * Without a launchMode the list is shown in full, and the mode is stored as a Serializable
         * so it can be cast back in onActivityCreated.
         */
        fun newInstance(gameId: String, launchMode: LaunchMode = LaunchMode.FULL) = StatisticFragment().apply {
            val bundle = Bundle()

            bundle.putString("gameId", gameId)
            bundle.putSerializable("launchMode", launchMode)

            arguments = bundle
        }
    }

    lateinit var viewModel: GameDetailsStatisticViewModel

    private val statisticsAdapter = MultiTypesAdapter()

    private lateinit var gameId: String

    private lateinit var launchMode: LaunchMode

    var onChangeTabListener: OnChangeTabListener? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // When there are no arguments this block is skipped and both lateinit fields stay unset,
        // so the first read of launchMode in updateStatistic throws.
        arguments?.apply {
            gameId = getString("gameId")!!
            launchMode = getSerializable("launchMode") as LaunchMode
        }

        setupView()
        setupViewModel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A null parent leaves the listener null, and the show-more button then does nothing.
            // A parent of the wrong type causes the rethrown ClassCastException.
            onChangeTabListener = parentFragment as OnChangeTabListener?
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement OnChangeTabListener")
        }
    }

    override fun setupView() {
        view!!
            .findViewById<RecyclerView>(com.dorbeno.app.R.id.items_recycler_view)
            .apply {
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
                adapter = statisticsAdapter
            }
    }

    override fun setupViewModel() {
        // Both LiveData sources are tied to the view lifecycle. Each game update leads to
        // viewModel.request, and its result is delivered to statisticObserver.
        viewModel = ViewModelProvider(this, viewModelFactory)[GameDetailsStatisticViewModel::class.java]
            .apply {
                statistic
                    .reobserve(viewLifecycleOwner, statisticObserver)

                subscribeOnGameUpdates()
                    .reobserve(viewLifecycleOwner, gameUpdateObserver)
            }
    }

    private val gameUpdateObserver = Observer<Game> { game ->
        debug("gameUpdateObserver: $game")
        game?.let {
            // Null game emissions are ignored, so no request is made without a game.
            requestData(game)
        }
    }

    private val statisticObserver = Observer<List<StatisticItem>> { statistic ->
        debug("statisticObserver: $statistic")
        updateStatistic(statistic)
    }

    private fun updateStatistic(statisticItems: List<StatisticItem>) {
        // The rows are copied into a new ArrayList because adding to a subList writes through to
        // its backing list, and the copy keeps the observed list unchanged.
        var statisticListItem: MutableList<ItemMarker> = ArrayList<ItemMarker>(statisticItems)

        // In short mode only the first items are shown, followed by a button leading to the full statistic tab
        if (launchMode == LaunchMode.SHORT) {
            // With 5 items this keeps items 0–2 and adds the button, giving 4 rows. With 2 items
            // both rows are kept plus the button. An empty list shows only the button.
            statisticListItem = statisticListItem.subList(0, minOf(OVERVIEW_LIMIT_COUNT, statisticListItem.size)).apply {
                add(ShowMoreButtonItem { onChangeTabListener?.onChangeTab(TabType.STATISTIC) })
            }
        }

        statisticsAdapter.updateItems(statisticListItem)
    }

    private fun requestData(game: Game) {
        viewModel.request(game)
    }
}
