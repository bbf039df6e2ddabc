/*
 * Fills the game info screen (league, stadium, country, capacity, weather) from the first non-null
 * game that the view model's game updates deliver. After that first game the observer removes
 * itself, so later updates don't redraw the screen. A section whose source is missing is hidden
 * instead of filled.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.android.core.extensions.setVisibleOrGone
import com.dorbeno.android.core.ui.ViewModelFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.main.MainActivity
import com.dorbeno.uds.network.domain.Category
import com.dorbeno.uds.network.domain.Game

class InfoFragment : ViewModelFragment<MainActivity>(R.layout.fragment_game_details_info),
        FragmentUiContract {

    companion object {

        fun newInstance(gameId: String) =
                InfoFragment().apply {
                    arguments = Bundle().apply {
                        putString("gameId", gameId)
                    }
                }
    }

    private lateinit var viewModel: MatchInfoViewModel
    private lateinit var gameId: String

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // `!!` throws if the fragment was created without arguments or without the "gameId" entry.
        gameId = arguments?.getString("gameId")!!
        setupViewModel()
    }

    override fun setupView() {
        super.setupView()
    }

    override fun setupViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(MatchInfoViewModel::class.java).apply {
            subscribeOnGameUpdates().reobserve(viewLifecycleOwner, gameUpdateObserver)
        }
    }

    /**
     * Null updates are ignored, so the observer stays registered until a real game arrives.
     */
    private val gameUpdateObserver = Observer<Game> {
        debug("gameUpdateObserver: $it")
        it?.let { updateUI(it) }
    }

    private fun updateUI(game: Game?) {
        game?.let {
            // Removing the observer here makes this a one-time fill. Any section hidden below
            // stays hidden, because no later update runs this code.
            viewModel.subscribeOnGameUpdates().removeObserver(gameUpdateObserver)

            requireView().findViewById<TextView>(com.dorbeno.app.R.id.game_league).setText(it.tournament?.name)
            if (null != game.stadium) {
                game.stadium?.let { stadium ->
                    val category = (stadium.category ?: Category("", "", "Unknown"))
                    requireView().findViewById<TextView>(com.dorbeno.app.R.id.country_text_view)
                            .setText(category.name)
                    requireView().findViewById<TextView>(com.dorbeno.app.R.id.game_stadium)
                            .setText("${stadium.name}, ${stadium.city}, ${category.name}")
                    requireView().findViewById<TextView>(com.dorbeno.app.R.id.capacity_text_view)
                            .setText("${stadium.capacity}")
                }
            } else {
                // Without a stadium, the country, capacity and stadium sections are all hidden,
                // because each of them comes from the stadium.
                requireView().findViewById<LinearLayout>(com.dorbeno.app.R.id.section_country).setVisibleOrGone(false)
                requireView().findViewById<LinearLayout>(com.dorbeno.app.R.id.section_capacity).setVisibleOrGone(false)
                requireView().findViewById<LinearLayout>(com.dorbeno.app.R.id.section_stadium).setVisibleOrGone(false)
            }

            // The weather text is only set when weather exists; otherwise its whole section is
            // hidden.
            if (null != game.weather) {
                requireView().findViewById<TextView>(com.dorbeno.app.R.id.weather_text_view)
                        .setText(game.weather?.weather_conditions)
            } else {
                requireView().findViewById<LinearLayout>(com.dorbeno.app.R.id.section_weather).setVisibleOrGone(false)
            }
        }

    }

}
