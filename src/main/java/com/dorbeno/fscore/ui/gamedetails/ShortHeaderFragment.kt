/*
 * Shows a compact game header: team names plus a two-line details text built from the game's
 * state. On activity creation it reads the game id argument and then wires the view model, whose
 * game stream is observed on the view lifecycle. Every emitted game rebuilds the header. The
 * details text lives in one reused builder that is cleared at the start of each update.
 */
package com.dorbeno.fscore.ui.gamedetails

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.android.core.ui.ViewModelFragment
import com.dorbeno.app.common.entity.ImageType
import com.dorbeno.app.extension.formatUnixTimeStampToGameEndDate
import com.dorbeno.app.extension.formatUnixTimeStampToGameStartTime
import com.dorbeno.app.extension.setupScore
import com.dorbeno.app.extension.toMills
import com.dorbeno.app.utils.ImageIconsLoader
import com.dorbeno.fscore.R
import com.dorbeno.fscore.data.rest.REST
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.main.MainActivity
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.State
import org.koin.android.ext.android.inject

class ShortHeaderFragment :
        ViewModelFragment<MainActivity>(R.layout.fragment_game_details_short_header),
        FragmentUiContract {

    companion object {
        /**
         * Stores the id under the gameId key, which onActivityCreated reads back with a non-null
         * assertion, so instances must be created here.
         */
        fun newInstance(gameId: String): ShortHeaderFragment {
            return ShortHeaderFragment().apply {
                arguments = Bundle().apply {
                    putString("gameId", gameId)
                }
            }
        }
    }

    private lateinit var gameId: String

    private lateinit var viewModel: ShortHeaderViewModel

    private val imageIconsLoader: ImageIconsLoader by inject()

    private val detailsTextBuilder = SpannableStringBuilder()

    /**
     * Logs each emission and skips null values, so a null game leaves the current header
     * unchanged.
     */
    private val gameUpdateObserver = Observer<Game> {
        debug("gameUpdateObserver: $it")
        it?.let {
            updateUI(it)
        }
    }

    /**
     * Observation is bound to viewLifecycleOwner, so this must run once the view exists, which
     * calling it from onActivityCreated ensures.
     */
    override fun setupViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(ShortHeaderViewModel::class.java).apply {
            subscribeOnGameUpdates().reobserve(viewLifecycleOwner, gameUpdateObserver)
        }

    }

    private fun setupGuestTeam(game: Game) {
        // Throws if the game has no properties; the label uses the short name, then the full name,
        // then a short divider placeholder.
        val officialGuestTeam = game.properties!!.guest
        requireView().findViewById<TextView>(com.dorbeno.app.R.id.guest_name_text_view).text = officialGuestTeam.shortName
                ?: officialGuestTeam.name
                ?: getString(R.string.divider_line_short)
    }

    private fun setupHostTeam(game: Game) {
        // Same fallback order as the guest label: short name, full name, then the divider
        // placeholder.
        val officialHostTeam = game.properties!!.host
        requireView().findViewById<TextView>(com.dorbeno.app.R.id.host_name_text_view).text = officialHostTeam.shortName
                ?: officialHostTeam.name
                ?: getString(R.string.divider_line_short)

    }

    /**
     * Does nothing for a null image; otherwise passes the value's string form through
     * REST.buildImageUrl and loads it as a team icon.
     */
    private fun ImageView.showIcon(image: Any?) {
        image?.let {
            imageIconsLoader.loadByPath(this, REST.buildImageUrl(it.toString()), ImageType.TEAM)
        }
    }

    private fun updateUI(game: Game?) {
        // The builder is a shared field, so it is emptied first; without this each update would
        // append to the previous text.
        detailsTextBuilder.clear()
        game?.let {
            setupHostTeam(game)
            setupGuestTeam(game)

            // The first line is a status label or, for no state or any unlisted state, the date;
            // the returned second line is the start time, the end date or the score. For example,
            // a LIVE game gives the live label, a newline, then setupScore's text using the
            // divider string.
            val gameStartTimeText = when (game.state) {
                null -> {
                    detailsTextBuilder.append(toMills(game.date).formatUnixTimeStampToGameEndDate())
                    detailsTextBuilder.append("\n")
                    toMills(game.date).formatUnixTimeStampToGameStartTime()
                }
                State.POSTPONED -> {
                    detailsTextBuilder.append(getString(R.string.game_state_postponed))
                    detailsTextBuilder.append("\n")
                    toMills(game.date).formatUnixTimeStampToGameEndDate()
                }
                State.CANCELLED -> {
                    detailsTextBuilder.append(getString(R.string.game_state_cancelled))
                    detailsTextBuilder.append("\n")
                    toMills(game.date).formatUnixTimeStampToGameEndDate()
                }
                State.FINISHED -> {
                    detailsTextBuilder.append(getString(R.string.game_short_state_finished))
                    detailsTextBuilder.append("\n")
                    val localizedString = getString(R.string.divider_line_short)
                    game.setupScore(localizedString)
                }
                State.LIVE -> {
                    detailsTextBuilder.append(getString(R.string.game_short_state_live))
                    detailsTextBuilder.append("\n")
                    val localizedString = getString(R.string.divider_line_short)
                    game.setupScore(localizedString)
                }
                State.RESULTS_ONLY -> {
                    detailsTextBuilder.append(getString(R.string.game_short_state_results_only))
                    detailsTextBuilder.append("\n")
                    toMills(game.date).formatUnixTimeStampToGameEndDate()
                }
                else -> {
                    detailsTextBuilder.append(toMills(game.date).formatUnixTimeStampToGameEndDate())
                    detailsTextBuilder.append("\n")
                    toMills(game.date).formatUnixTimeStampToGameStartTime()
                }
            }

            detailsTextBuilder.append(gameStartTimeText)
            requireView().findViewById<TextView>(com.dorbeno.app.R.id.details_text_view).text = detailsTextBuilder
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws if the fragment was created without a gameId argument.
        gameId = arguments?.getString("gameId")!!
        setupViewModel()
    }
}
