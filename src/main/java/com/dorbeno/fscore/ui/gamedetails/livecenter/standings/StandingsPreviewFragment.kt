/*
 * Shows a short standings table for one game in the live center and offers a button that moves the
 * user to the full standings tab. After the activity is created, the view is wired first and the
 * view model second. Each game update then triggers a fresh total-standings request, and the
 * resulting groups come back through the standings observer into the adapter. Team rows open team
 * details, and the show-more button asks the parent fragment to switch tabs.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter.standings

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.android.core.extensions.setVisibleOrGone
import com.dorbeno.android.core.ui.ViewModelFragment
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.android.core.ui.adapter.expandable.MultiTypeExpandableAdapter
import com.dorbeno.app.common.entity.StandingsChildItem
import com.dorbeno.app.common.entity.StandingsViewType
import com.dorbeno.app.common.entity.gamedetails.TabType
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.common.OnChangeTabListener
import com.dorbeno.fscore.ui.main.MainActivity
import com.dorbeno.fscore.ui.standings.StandingsAdapter
import com.dorbeno.fscore.ui.utils.navigateToTeamDetails
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.StandingType

class StandingsPreviewFragment : ViewModelFragment<MainActivity>(R.layout.fragment_standings_preview),
    MultiTypeExpandableAdapter.OnItemClickListener<ExpandableChildMarker>,
    FragmentUiContract {

    private lateinit var viewModel: GameDetailsStandingsViewModel
    /**
     * Uses the preview view type, matching the one sent with each standings request.
     */
    private val standingsAdapter = StandingsAdapter(StandingsViewType.PREVIEW)

    /**
     * Taken from the parent fragment in onAttach; it stays null when there is no parent, and the
     * show-more click then does nothing.
     */
    private var onChangeTabListener: OnChangeTabListener? = null

    private lateinit var gameId: String

    /**
     * A null list leaves the adapter untouched but still hides the show-more button.
     */
    private val standingsObserver = Observer<List<ExpandableGroup<*>>?> {
        debug("standingsObserver: $it")
        updateStandings(it)
    }

    /**
     * Each non-null game update starts a new standings request; null updates are skipped.
     */
    private val gameUpdateObserver = Observer<Game> {
        debug("gameUpdateObserver: $it")
        it?.let(::requestData)
    }

    private fun requestData(game: Game) {
        viewModel.gameStandings(
            game,
            StandingsViewType.PREVIEW,
            StandingType.TOTAL,
            R.string.game_details_standings_group_label
        )
    }

    private fun updateStandings(standings: List<ExpandableGroup<*>>?) {
        // The button only appears when there is at least one group, since an empty or null list
        // leaves nothing more to show.
        requireView().findViewById<MaterialButton>(com.dorbeno.app.R.id.show_more_button)
            .setVisibleOrGone(!standings.isNullOrEmpty())
        standings?.let {
            standingsAdapter.updateAllGroups(it)
            // After the groups are replaced, the predicate matches every group, so all of them get
            // the same toggle.
            standingsAdapter.toggleAllGroupsWith { true }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws if the fragment was not created through newInstance, which is what stores this
        // key.
        gameId = arguments?.getString("gameId")!!

        // Order matters: setupView attaches the adapter before setupViewModel starts the observers
        // that push data into it.
        setupView()
        setupViewModel()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The nullable cast yields null when there is no parent fragment, but throws when a
            // parent exists that does not implement OnChangeTabListener.
            onChangeTabListener = parentFragment as OnChangeTabListener?
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement OnChangeTabListener")
        }
    }

    override fun onChildItemClicked(child: ExpandableChildMarker, group: ExpandableGroup<*>) {
        debug("onChildItemClicked: $child")
        // Skips clicks once the view is gone and ignores children that are not standings rows.
        if (this.view != null && child is StandingsChildItem) {
            val team = child.standingData.team
            navigateToTeamDetails(team.id, team.name)
        }
    }

    override fun onGroupItemClicked(group: ExpandableGroup<*>) {
        super.onGroupItemClicked(group)
    }

    override fun setupView() {
        val recyclerView = requireView().findViewById<RecyclerView>(com.dorbeno.app.R.id.items_recycler_view)
        recyclerView.run {
            layoutManager = LinearLayoutManager(this.context)
            addItemDecoration(DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL))
            standingsAdapter.run {
                setOnChildItemClickListener(this@StandingsPreviewFragment)
            }
            adapter = standingsAdapter
        }

        requireView().findViewById<MaterialButton>(com.dorbeno.app.R.id.show_more_button)
            .setOnClickListener {
                onChangeTabListener?.onChangeTab(
                    TabType.STANDINGS
                )
            }
    }

    override fun setupViewModel() {
        // Both observers are registered against viewLifecycleOwner rather than the fragment, tying
        // them to the current view.
        viewModel = ViewModelProvider(this, viewModelFactory).get(GameDetailsStandingsViewModel::class.java)
            .apply {
                standings.reobserve(viewLifecycleOwner, standingsObserver)
                subscribeOnGameUpdates().reobserve(viewLifecycleOwner, gameUpdateObserver)
            }
    }

    companion object {
        /**
         * Puts the game id under the same key that onActivityCreated reads back.
         */
        fun newInstance(gameId: String): StandingsPreviewFragment {
            val fragment = StandingsPreviewFragment()
            val args = Bundle()
            args.putString("gameId", gameId)
            fragment.arguments = args
            return fragment
        }
    }

}
