/*
 * Shows a game's lineups as expandable groups in a list, with radio buttons to switch between the
 * two teams. When the activity is created it reads the arguments, attaches the adapter to the
 * RecyclerView, then gets the view model and observes its lineups and game updates. Each game
 * update relabels the buttons with the team names, rebinds the check listener to that game and
 * asks the view model to filter for the checked team. The filtered groups come back through the
 * lineups observer, which replaces the adapter's contents.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter

import android.os.Bundle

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
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.TeamIndex

import kotlinx.android.synthetic.main.fragment_game_details_lineups.*

class LineupsFragment : ViewModelFragment<MainActivity>(R.layout.fragment_game_details_lineups),
                        FragmentUiContract {

	private lateinit var gameId: String

	private lateinit var viewModel: GameDetailsLineupsViewModel

	private val lineupsAdapter = MultiTypesExpandableAdapter()

	// region LifeCycle

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// Throws if the fragment was built without a "gameId" argument; newInstance always puts
		// one.
		gameId = arguments?.getString("gameId")!!
		setupView()
		setupViewModel()
	}

	// endregion LifeCycle

	// region FragmentUiContract

	override fun setupView() {
		items_recycler_view.apply {
			layoutManager = LinearLayoutManager(context)
			addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
			adapter = lineupsAdapter
		}
	}

	override fun setupViewModel() {
		// The provider is scoped to this fragment, so the same view model instance is returned
		// while the fragment lives.
		viewModel = ViewModelProvider(this, viewModelFactory).get(GameDetailsLineupsViewModel::class.java)

		// Both observers are bound to the view lifecycle, so they stop delivering once the
		// fragment's view is destroyed.
		viewModel.lineups.reobserve(viewLifecycleOwner, lineupsObserver)
		viewModel.subscribeOnGameUpdates().reobserve(viewLifecycleOwner, gameUpdateObserver)
	}

	// endregion FragmentUiContract

	// region Private Methods

	private fun filterLineups(game: Game, teamIndex: TeamIndex) {
		// The group titles are resolved from resources here and passed in, so the view model
		// receives localized headers for starters, substitutes and coach.
		viewModel.filterLineups(game,
								teamIndex,
			                    getString(R.string.game_details_lineups_start_header),
		                        getString(R.string.game_details_lineups_substitute_header),
		                        getString(R.string.game_details_lineups_coach_header))
	}

	private fun updateLineups(lineupsItems: List<ExpandableGroup<*>>?) {
		// A null list is ignored, leaving the groups already shown in place.
		lineupsItems?.let { items ->
			lineupsAdapter.updateAllGroups(items)
			// The predicate accepts every group, so the toggle applies to all groups after each
			// refresh.
			lineupsAdapter.toggleAllGroupsWith { true }
		}
	}

	private fun updateView(game: Game) {
		// The listener is replaced on every update so that it filters the latest game rather than
		// the one captured earlier.
		teams_radio_group.setOnCheckedChangeListener { _, checkedId ->
			val teamIndex = when (checkedId) {
				                // Any other id, such as -1 when the selection is cleared, returns
				                // without filtering.
				                R.id.host_team_radio_button -> TeamIndex.HOME
				                R.id.guest_team_radio_button -> TeamIndex.AWAY
				                else -> return@setOnCheckedChangeListener
			                }

			filterLineups(game, teamIndex)
		}

		// Without properties the buttons keep their previous labels.
		game.properties?.let { gameProperties ->
			host_team_radio_button.text = gameProperties.host.name
			guest_team_radio_button.text = gameProperties.guest.name
		}
	}

	// endregion Private Methods

	// region Observers

	private val lineupsObserver = Observer<List<ExpandableGroup<*>>> {
		debug("lineupsObserver: $it")
		updateLineups(it)
	}

	private val gameUpdateObserver = Observer<Game> {
		debug("gameUpdateObserver: $it")
		// Each game update refilters for the team whose button is checked (the host at first).
		it?.let { game ->
			updateView(it)
			// Anything other than the guest button, including no selection, filters for the home
			// team.
			filterLineups(game, if (teams_radio_group.checkedRadioButtonId == R.id.guest_team_radio_button) TeamIndex.AWAY else TeamIndex.HOME)
		}
	}

	// endregion Observers

	companion object {

		/**
		 * Puts the id under the same "gameId" key that onActivityCreated reads.
		 */
		fun newInstance(gameId: String): LineupsFragment {
			return LineupsFragment().apply {
				arguments = Bundle().apply {
					putString("gameId", gameId)
				}
			}
		}

	}

}
