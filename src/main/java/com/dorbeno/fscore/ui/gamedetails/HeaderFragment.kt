/*
 * Fills in the header of a game details screen: team names, start date and time, score, live
 * status or stadium, a category and tournament line, an optional video button and an odds panel.
 * Each game from the update stream is stored in game and passed to viewModel.request. Separately,
 * the header stream delivers a Header, which is stored and triggers a full redraw through
 * setupView. So the view renders only once both a game and a header exist. The gameId argument
 * must be present by onActivityCreated, and flags is built in onCreate before any redraw can use
 * it.
 */
package com.dorbeno.fscore.ui.gamedetails

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.android.core.extensions.setTextColorRes
import com.dorbeno.android.core.extensions.setVisible
import com.dorbeno.android.core.extensions.setVisibleOrGone
import com.dorbeno.android.core.extensions.setVisibleOrInvisible
import com.dorbeno.android.core.ui.ViewModelFragment
import com.dorbeno.app.common.entity.Team
import com.dorbeno.app.common.entity.gamedetails.Header
import com.dorbeno.app.extension.STOPPAGE_TIME_FORMATTER
import com.dorbeno.app.extension.TABLE_TIME_FORMATTER
import com.dorbeno.app.extension.commitFragment
import com.dorbeno.app.extension.formatUnixTimeStampToGameStartTime
import com.dorbeno.app.extension.setTextOrInvisible
import com.dorbeno.app.extension.setupScore
import com.dorbeno.app.extension.toAdditionalMinuteString
import com.dorbeno.app.extension.toMills
import com.dorbeno.app.extension.toMinuteString
import com.dorbeno.app.utils.BitmapFlags
import com.dorbeno.app.utils.ImageIconsLoader
import com.dorbeno.fscore.R
import com.dorbeno.fscore.extensions.label
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.gamedetails.livecenter.OddsFragment
import com.dorbeno.fscore.ui.livegames.videostream.VideoActivity
import com.dorbeno.fscore.ui.main.MainActivity
import com.dorbeno.fscore.ui.utils.GameStatusImageViewCreator
import com.dorbeno.fscore.ui.utils.navigateToTeamDetails
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.Group
import com.dorbeno.uds.network.domain.State
import com.dorbeno.uds.network.domain.Status
import org.koin.android.ext.android.inject
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class HeaderFragment : ViewModelFragment<MainActivity>(R.layout.fragment_game_details_header), FragmentUiContract {
    /**
     * Set only by headerObserver; setupHostTeam and setupGuestTeam read it, so they must not run
     * before the first Header arrives.
     */
    private lateinit var header: Header
    private lateinit var gameId: String
    private lateinit var viewModel: GameDetailsHeaderViewModel
    private val imageIconsLoader by inject<ImageIconsLoader>()
    private lateinit var imageViewCreator: GameStatusImageViewCreator
    private lateinit var currentCalendar: Calendar
    /**
     * Short date style in the device locale, fixed when the fragment is constructed; it supplies
     * the date part of the start time text.
     */
    private val dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())!!
    /**
     * Last game from the update stream; it stays null until the first update, and setupView draws
     * nothing while it is null.
     */
    private var game: Game? = null
    private lateinit var flags: BitmapFlags

    companion object {

        /**
         * Stores gameId in the arguments under the key "gameId", which onActivityCreated reads
         * back.
         */
        fun newInstance(gameId: String): HeaderFragment {
            return HeaderFragment().apply {
                arguments = Bundle().apply {
                    putString("gameId", gameId)
                }
            }
        }
    }

    /**
     * Keeps the latest game and asks the view model to load data for it; it does not redraw, since
     * redrawing happens only when headerObserver fires.
     */
    private val gameUpdateObserver = Observer<Game> {
        debug("gameUpdateObserver: $it")
        it?.let {
            game = it
            requestData(it)
        }
    }

    private fun requestData(game: Game) {
        viewModel.request(game)
    }

    /**
     * Shows the guest team name and opens that team's details on tap, using the team from the
     * current header.
     */
    private fun setupGuestTeam(): Team {
        val guestTeamLayout = requireView().findViewById<TextView>(R.id.guest_team_layout)
        val guest = header.guestTeam

        guestTeamLayout.setOnClickListener {
            navigateToTeamDetails(guest.id, guest.name)
        }

        guestTeamLayout.text = guest.name

        return guest
    }

    /**
     * Mirrors setupGuestTeam for the host team and its own view.
     */
    private fun setupHostTeam(): Team {
        val hostTeamLayout = requireView().findViewById<TextView>(R.id.host_team_layout)
        val host = header.hostTeam

        hostTeamLayout.setOnClickListener {
            navigateToTeamDetails(host.id, host.name)
        }

        hostTeamLayout.text = host.name

        return host
    }

    @SuppressLint("SetTextI18n")
    private fun setupStartTime(gameStartTime: Long, state: State?) {
        val startTimeView = requireView().findViewById<TextView>(R.id.time_text_view)

        // toMills turns the game timestamp into milliseconds for Date; the text is the locale
        // short date, a space, then the time formatted with TABLE_TIME_FORMATTER.
        val date = toMills(gameStartTime)
        val startDate = dateFormat.format(Date(date))

        val startTime = formatUnixTimeStampToGameStartTime(date, TABLE_TIME_FORMATTER)

        val builder = StringBuilder()
        builder.append(
            "$startDate " +
                    startTime
        )
        // Only postponed, cancelled, finished and results-only states add a label; any other
        // state, including null, leaves just date and time, e.g. a finished game reads as date,
        // time, then the finished label.
        val stringId: Int? = when (state) {
            State.POSTPONED -> R.string.game_short_state_postponed
            State.CANCELLED -> R.string.game_short_state_cancelled
            State.FINISHED -> R.string.game_short_state_finished
            State.RESULTS_ONLY -> R.string.game_short_state_results_only
            else -> null
        }

        stringId?.let {
            builder.append(
                " " + requireContext().getString(
                    it
                )
            )
        }

        startTimeView.text = builder
    }

    /**
     * Makes the score view visible and fills it from setupScore with a short divider and an
     * optional color; a null game leaves the text null, so the view is visible but empty.
     */
    private fun setupScores(game: Game?, color: Int?) {
        val finalScoreView = requireView().findViewById<TextView>(R.id.scores_text_view)
        finalScoreView.setVisible()

        val scoresDisplay = game?.setupScore(
            getString(
                R.string.divider_line_short
            ), color
        )

        finalScoreView.text = scoresDisplay
    }

    /**
     * Stores the header first, because setupView reads it through the team setup methods, then
     * redraws the whole header area.
     */
    private val headerObserver = Observer<Header> {
        debug("headerData: $it")
        header = it
        setupView()
    }

    /**
     * Uses a prefixed stadium label when the game has a stadium, otherwise a long divider, always
     * in dark grey.
     */
    private fun showGeneralStatusLabel() {
        val label = if (game?.stadium != null) {
            getString(R.string.game_details_info_stadium) + " ${game?.stadium?.label}"
        } else {
            getString(R.string.divider_line_long)
        }
        setupStatus(label, R.color.fscore_dark_grey)
    }

    private fun setupStatus(statusText: String, statusTextColor: Int) {
        val statusView = requireView().findViewById<TextView>(R.id.status_text_view)
        statusView.text = statusText
        statusView.setTextColorRes(statusTextColor)
    }

    /**
     * Writes the live status in red: half time shows a fixed label, otherwise the phase label, a
     * dash and the minute text, or a live label when minute is null; the phase and minute text is
     * hidden while minute is 0 or less.
     */
    @SuppressLint("SetTextI18n")
    private fun updateMatchMinutes(status: Status, minute: Int?, additionalTime: String?) {
        val timerTextView = requireView().findViewById<TextView>(R.id.status_text_view)
        timerTextView.setTextColorRes(R.color.fscore_red)

        if (status == Status.HALF_TIME) {
            timerTextView.setTextOrInvisible(R.string.game_short_state_halftime)
        } else {
            if (minute != null) {
                timerTextView.text = "${getLiveGameStatus(status)} - ${minute.toMinuteString()}"
                timerTextView.setVisibleOrInvisible(minute > 0)
            } else {
                timerTextView.setTextOrInvisible(R.string.game_short_state_live)
            }
        }
        // Append the stoppage time to the status text shown above
        if (additionalTime != null && additionalTime.isNotEmpty()) {
            // The stoppage time string is parsed by STOPPAGE_TIME_FORMATTER, and only the minutes
            // field of the parsed Date is appended.
            val statusText = timerTextView.text.toString()
            val date = STOPPAGE_TIME_FORMATTER.parse(additionalTime)
            timerTextView.text = "$statusText${date.minutes.toAdditionalMinuteString()}"
            // This overrides the visibility set above: with stoppage time the view is shown for
            // any status except half time, even when minute is 0.
            timerTextView.setVisibleOrInvisible(status != Status.HALF_TIME)
        }
    }

    private fun withStopageTime(stoppageTime: Any?) = stoppageTime != null

    /**
     * Teams and start time always render; the status branches are tried in order, so half time and
     * penalties match before the live check and get a red score and minutes but no video button.
     */
    override fun setupView() {
        game?.let { game ->
            setupHostTeam()
            setupGuestTeam()
            setupStartTime(game.date, game.state)

            val status = game.status
            // A null status skips the score and status text entirely.
            if (status != null) {
                when {
                    status == Status.HALF_TIME || status == Status.PENALTIES -> {
                        setupScores(game, resources.getColor(R.color.fscore_red))
                        updateMatchMinutes(status, game.minute, game.stoppageTime)
                    }
                    status in Group.LIVE_STATUSES || State.LIVE == game.state -> {
                        setupScores(this.game, resources.getColor(R.color.fscore_red))
                        updateMatchMinutes(status, game.minute, game.stoppageTime)
                        this.game?.let {
                            setupVideoStreamButtonIfExists(it)
                        }
                    }
                    // Finished games show the general label and a score with no color.
                    State.FINISHED == game.state -> {
                        showGeneralStatusLabel()
                        setupScores(game, null)
                    }
                    else -> {
                        showGeneralStatusLabel()
                    }
                }
            }

            // The odds panel is committed into its container only when the view model reports odds
            // for this game.
            if (viewModel.hasOdds(game)) {
                commitFragment(R.id.odds_fragment_container, OddsFragment.newInstance(viewModel.getGameId(game)))
            }
            val categoryTextView = requireView().findViewById<TextView>(R.id.name_text_view)

            val builder = SpannableStringBuilder()

            // The bold span covers only the category name, because it is applied before the
            // tournament name is appended, e.g. a bold category, a space, then the tournament in
            // normal weight.
            if (game.category.name.isNotEmpty()) {
                builder.append(game.category.name)
                builder.setSpan(StyleSpan(Typeface.BOLD), 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // The flag is chosen by the category ISO code, with the no-tournament icon as
            // fallback.
            showIcon(requireView().findViewById(R.id.icon_image_view), game.category.iso)

            game.tournament?.let { tournament ->
                builder.append(' ')
                builder.append(tournament.name)
            }

            categoryTextView.text = builder
        }
    }

    /**
     * The button is shown only when the game has a videoId, otherwise gone; a click builds a
     * host-dash-guest title with empty names when missing, fills the URL resource with videoId
     * twice, and has the hosting activity open VideoActivity for a result.
     */
    private fun setupVideoStreamButtonIfExists(game: Game) {
        val button = requireView().findViewById<MaterialButton>(R.id.video_stream_button)
        button.setVisibleOrGone(game.videoId != null)
        button.setOnClickListener {
            val title = "${game.properties?.host?.name ?: ""} - ${game.properties?.guest?.name ?: ""}"
            val url = getString(R.string.video_stream_url, game.videoId, game.videoId)
            activity?.startActivityForResult(VideoActivity.getIntent(requireContext(), title, url), 12321)
        }
    }

    /**
     * Maps the live phase to its label; FIRST_HALF and ONE_HOUR share one label, SECOND_HALF and
     * TWO_HOURS another, and any other status falls back to a general game time label.
     */
    fun getLiveGameStatus(status: Status): String =
        when (status) {
            Status.FIRST_HALF, Status.ONE_HOUR -> getString(R.string.game_details_event_first_half)
            Status.SECOND_HALF, Status.TWO_HOURS -> getString(R.string.game_details_event_second_half)
            Status.FIRST_EXTRA -> getString(R.string.game_details_event_first_extra_time)
            Status.SECOND_EXTRA -> getString(R.string.game_details_event_second_extra_time)
            else -> getString(R.string.game_details_general_game_time)
        }

    private fun showIcon(view: ImageView, iso: String?) {
        flags.setDrawableIso(view, iso, R.drawable.ic_no_tournament_icon)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws when the fragment was created without a gameId in its arguments, e.g. not through
        // newInstance.
        gameId = arguments?.getString("gameId") ?: throw NullPointerException()
        // Observers are registered here rather than in onCreate because they use
        // viewLifecycleOwner, which exists only once the view has been created.
        setupViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentCalendar = Calendar.getInstance()
        imageViewCreator = GameStatusImageViewCreator(context ?: throw NullPointerException())
        // flags must be ready before setupView reaches showIcon, which happens only after the
        // observers are set up in onActivityCreated.
        flags = BitmapFlags.getInstance(context ?: throw NullPointerException(), R.array.flags_array)
    }

    override fun setupViewModel() {
        // Both streams are observed with viewLifecycleOwner, so their observers follow the view
        // lifecycle rather than the fragment's own lifecycle.
        viewModel = ViewModelProvider(this, viewModelFactory).get(GameDetailsHeaderViewModel::class.java).apply {
            headerData.reobserve(viewLifecycleOwner, headerObserver)
            subscribeOnGameUpdates().reobserve(viewLifecycleOwner, gameUpdateObserver)
        }
    }
}
