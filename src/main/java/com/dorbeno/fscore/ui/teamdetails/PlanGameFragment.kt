/*
 * Shows a team's next planned game: its date, start time, host and guest, and a countdown that
 * refreshes every second. A team update stores the team and requests the planned game using the
 * current time. Each planned-game result redraws the view and restarts the countdown loop. When
 * the start time passes, the loop stops ticking and requests the planned game again one second
 * later. The loop runs on one Handler that is cleared in onPause and restarted in onResume. It
 * shares the team and planGame fields with the observers.
 */
package com.dorbeno.fscore.ui.teamdetails

import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.android.core.ui.ViewModelFragment
import com.dorbeno.app.common.entity.ImageType
import com.dorbeno.app.extension.formatUnixTimeStampToGameStartTime
import com.dorbeno.app.extension.setTextOrGone
import com.dorbeno.app.extension.TABLE_TIME_FORMATTER
import com.dorbeno.app.extension.toMills
import com.dorbeno.app.utils.ImageIconsLoader
import com.dorbeno.fscore.R
import com.dorbeno.fscore.customview.ImageTextView
import com.dorbeno.fscore.data.rest.REST
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.main.MainActivity
import com.dorbeno.fscore.ui.utils.GameStatusHelper
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.TeamFull
import org.koin.android.ext.android.inject
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class PlanGameFragment : ViewModelFragment<MainActivity>(R.layout.fragment_team_details_plan_game),
    FragmentUiContract {

    /**
     * Uses the short style with a fixed US locale, so the date layout does not follow the device
     * locale.
     */
    private val dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.US)

    private val imageIconsLoader: ImageIconsLoader by inject()
    /**
     * One Handler carries both the countdown ticks and the delayed re-request, so
     * removeCallbacksAndMessages(null) cancels both at once.
     */
    private val dateTimer = Handler()

    private var team: TeamFull? = null
    private var planGame: Game? = null

    private lateinit var teamId: String
    private lateinit var viewModel: TeamDetailsPlanGameViewModel

    /**
     * Stores the latest game, which updateStartInDate, updateView and startDateUpdating all read.
     */
    private val planGameObserver = Observer<Game> {
        debug(this, "planGameObserver: $it")
        planGame = it

        updateView()
        startDateUpdating()
    }

    private val teamObserver = Observer<TeamFull> {
        debug(this, "teamObserver: $it")
        // The planned-game observer is attached again on every team update, then the game is
        // requested using the current time.
        it?.let { team ->
            viewModel
                .planGame
                .reobserve(viewLifecycleOwner, planGameObserver)

            this.team = team

            viewModel.request(team, TeamDetailsPlanGameViewModel.Params(nowMills()))
        }
    }

    companion object {
        /**
         * Used both as the countdown tick period and as the delay before re-requesting once the
         * game has started.
         */
        const val INTERVAL_DATE_UPDATING = 1000L

        fun newInstance(teamId: String): PlanGameFragment {
            val fragment = PlanGameFragment()
            val bundle = Bundle()
            bundle.putString("teamId", teamId)
            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * Worked case: a game starting 3 s ahead gets ticks at about 0, 1 and 2 s. Once the start time
     * is not in the future, ticking ends and one request is posted 1 s later. Its result reaches
     * planGameObserver and starts a new loop.
     */
    private fun checkForUpdating(game: Game) {
        if (isDetached) return
        if (game.isPlanedGame()) {
            // While the game start is in the future, the countdown text is refreshed every second.
            updateStartInDate()
            dateTimer.postDelayed({ checkForUpdating(game) }, INTERVAL_DATE_UPDATING)
        } else {
            // The game is no longer upcoming: request the team's planned game again after a delay
            team?.let { team ->
                dateTimer.postDelayed({
                    viewModel.request(team, TeamDetailsPlanGameViewModel.Params(nowMills()))
                }, INTERVAL_DATE_UPDATING)
            }
        }
    }

    private fun Game.isPlanedGame(): Boolean {
        // The comparison is strict, so a game starting exactly now counts as no longer planned.
        return date.toMills() > Calendar.getInstance().timeInMillis
    }

    private fun nowMills(): Long {
        return Calendar.getInstance().timeInMillis
    }

    private fun setupDateAndTime(date: Long) {
        // The date and time text are both built from the same millisecond value.
        requireView().findViewById<TextView>(com.dorbeno.app.R.id.date_text_view).setTextOrGone(dateFormat.format(Date(date)))
        requireView().findViewById<TextView>(com.dorbeno.app.R.id.time_text_view).setTextOrGone(
            formatUnixTimeStampToGameStartTime(
                date,
                TABLE_TIME_FORMATTER
            )
        )
    }

    private fun ImageTextView.setupTeam(imageUrl: String?, name: String?) {
        image.showIcon(imageUrl)
        text = name
    }

    private fun ImageView.showIcon(image: Any?) {
        image?.let {
            // A null image skips loading, so the view keeps whatever icon it already showed.
            imageIconsLoader.loadByPath(this, REST.buildImageUrl(image.toString()), ImageType.TEAM)
        }
    }

    private fun startDateUpdating() {
        planGame?.let { game ->
            dateTimer.removeCallbacksAndMessages(null)
            dateTimer.post { checkForUpdating(game) }
        }
    }

    private fun updateStartInDate() {
        planGame?.let { game ->
            val startMills = game.date.toMills()

            context?.let { context ->
                val text = GameStatusHelper.getRemainedTimeText(context, startMills)

                requireView().findViewById<TextView>(com.dorbeno.app.R.id.start_in_date_text_view)?.setText(
                    text ?: "—"
                )
            }
        }
    }

    private fun updateView() {
        planGame?.let { game ->
            setupDateAndTime(game.date.toMills())

            // Requires game.properties to be non-null; a game without properties throws here.
            requireView().findViewById<ImageTextView>(com.dorbeno.app.R.id.host_team_image_text_view)
                .setupTeam(game.properties!!.host.image.toString(), game.properties!!.host.name)

            requireView().findViewById<ImageTextView>(com.dorbeno.app.R.id.guest_team_image_text_view)
                .setupTeam(game.properties!!.guest.image.toString(), game.properties!!.guest.name)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Fails before view model setup when the fragment was not built through newInstance.
        teamId = arguments?.getString("teamId") ?: throw NullPointerException()

        setupViewModel()
    }

    override fun onPause() {
        // Stops both the countdown and any pending re-request while the fragment is paused.
        dateTimer.removeCallbacksAndMessages(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Restarts from the stored planGame only; if none has arrived yet, nothing is posted.
        startDateUpdating()
    }

    override fun setupViewModel() {
        // Scoped to this fragment. The team stream is bound to the view lifecycle, so teamObserver
        // stops with the view.
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(TeamDetailsPlanGameViewModel::class.java)
            .also { viewModel ->
                viewModel
                    .subscribeOnTeamUpdates()
                    .reobserve(viewLifecycleOwner, teamObserver)
            }
    }
}
