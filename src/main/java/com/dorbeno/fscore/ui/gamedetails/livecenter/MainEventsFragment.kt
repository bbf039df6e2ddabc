/*
 * Shows a game's main events as expandable groups in a vertical, divided RecyclerView.
 * onViewCreated runs first and attaches the adapter, then onActivityCreated reads the game id and
 * creates the view model. The fragment then observes the view model's mainEventsLiveData. Each
 * non-null list of groups replaces the adapter's content, and the toggle is then applied to every
 * group.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.android.core.ui.ViewModelFragment
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.common.MultiTypesExpandableAdapter
import com.dorbeno.fscore.ui.main.MainActivity
import kotlinx.android.synthetic.main.fragment_game_details_main_events.view.*

class MainEventsFragment: FragmentUiContract, ViewModelFragment<MainActivity>(R.layout.fragment_game_details_main_events) {
    private lateinit var gameId: String
    private lateinit var viewModel: GameDetailsMainEventsViewModel


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The !! throws when the fragment was built without a "gameId" argument; newInstance
        // always supplies it.
        gameId = arguments?.getString("gameId")!!
        setupViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    override fun setupView() {
        view?.apply {
            events_recycler_view.let { recyclerView ->
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL))
                recyclerView.adapter = eventsAdapter
            }
        }
    }

    override fun setupViewModel() {
        // The view model is scoped to this fragment. Observation is tied to viewLifecycleOwner,
        // which exists here because onActivityCreated runs after the view has been created.
        viewModel = ViewModelProvider(this, viewModelFactory).get(GameDetailsMainEventsViewModel::class.java).also { viewModel ->
            viewModel
                .mainEventsLiveData
                .reobserve(viewLifecycleOwner, mainEventsObserver)
        }
    }


    // Created with the fragment instance, so setupView can attach it and later updates reuse the
    // same adapter.
    private val eventsAdapter = MultiTypesExpandableAdapter()

    private val mainEventsObserver: Observer<List<ExpandableGroup<*>>> = object : Observer<List<ExpandableGroup<*>>> {
        override fun onChanged(it: List<ExpandableGroup<*>>?) {
            debug("gameUpdateObserver: $it")
            // Null emissions are ignored, so the list keeps its previous groups.
            it?.let {
                updateUI(it)
            }
        }
    }

    private fun updateUI(events: List<ExpandableGroup<*>>) {
        view?.apply {
            // Updates are skipped when the view or the RecyclerView no longer exists.
            events_recycler_view?.also {
                // RecyclerView is ready
                eventsAdapter.updateAllGroups(events)
                // The predicate returns true for every group, so the toggle covers all groups
                // after each update.
                eventsAdapter.toggleAllGroupsWith { _-> return@toggleAllGroupsWith true }
            }
        }
    }

    companion object {
        /**
         * Stores the id under the "gameId" key that onActivityCreated reads back.
         */
        fun newInstance(gameId: String): MainEventsFragment {
            return MainEventsFragment().apply {
                arguments = Bundle().apply {
                    putString("gameId", gameId)
                }
            }
        }
    }
}
