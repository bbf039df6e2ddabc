/*
 * Shows the 1X2 odds of a game in three labels. Setup mirrors MainEventsFragment: the game id
 * comes from the arguments, then a MatchInfoViewModel is created and its game stream is observed
 * with the view's lifecycle. The first non-null game fills in the labels, and the observer is then
 * removed, so later game updates do not change the odds shown.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.android.core.ui.ViewModelFragment
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.main.MainActivity
import com.dorbeno.uds.network.domain.Game
import kotlinx.android.synthetic.main.fragment_game_details_odd.view.*

class OddsFragment: FragmentUiContract, ViewModelFragment<MainActivity>(R.layout.fragment_game_details_odd) {
    private lateinit var gameId: String
    private lateinit var viewModel: MatchInfoViewModel


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws when the "gameId" argument is missing; newInstance always sets it.
        gameId = arguments?.getString("gameId")!!
        setupViewModel()
    }

    override fun setupViewModel() {
        // viewLifecycleOwner is available because this runs from onActivityCreated, after the view
        // exists.
        viewModel = ViewModelProvider(this, viewModelFactory).get(MatchInfoViewModel::class.java).also { viewModel ->
            viewModel
                .subscribeOnGameUpdates()
                .reobserve(viewLifecycleOwner, gameUpdateObserver)
        }
    }

    private val gameUpdateObserver: Observer<Game> = object : Observer<Game> {
        override fun onChanged(it: Game?) {
            debug("gameUpdateObserver: $it")
            it?.let {
                updateUI(it)
            }
        }
    }

    private fun updateUI(game: Game?) {
        game?.let {
            // Detaches before drawing, so the odds are taken once, from this game only.
            viewModel
                .subscribeOnGameUpdates()
                .removeObserver(gameUpdateObserver)

            // A null odds list leaves the labels unchanged. Nameless odds are filtered out first,
            // so the later !! cannot fail. "W1", "W2" and "X" fill the host, guest and draw
            // labels, and any other name is skipped.
            game.properties?.odds?.let { gameOddsList ->
                // keep only named odds and show their coefficients
                gameOddsList.filter { gameOdd ->
                    gameOdd.name != null
                }.forEach { gameOdd ->
                    when (gameOdd.name!!) {
                        "W1" -> view?.host_team_win_prob?.text = "${gameOdd.coefficient}"
                        "W2" -> view?.guest_team_win_prob?.text = "${gameOdd.coefficient}"
                        "X" -> view?.draw_prob?.text = "${gameOdd.coefficient}"
                        else -> { }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Puts the id under "gameId", the key onActivityCreated expects.
         */
        fun newInstance(gameId: String): OddsFragment {
            return OddsFragment().apply {
                arguments = Bundle().apply {
                    putString("gameId", gameId)
                }
            }
        }
    }
}
