/*
 * Shows a team's recent matches: win, draw and loss counts, a list of matches grouped by
 * tournament, and a button that asks the parent to switch to the games tab. setupView wires the
 * list and the button, and then setupViewModel observes two streams. Each team update calls
 * request with the limit, and each LastMatches result that arrives fills the counts and the list.
 * The parent fragment is captured in onAttach as an OnChangeTabListener.
 */
package com.dorbeno.fscore.ui.teamdetails

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.android.core.extensions.setVisibleOrGone
import com.dorbeno.android.core.extensions.viewModel
import com.dorbeno.android.core.ui.ViewModelFragment
import com.dorbeno.app.common.entity.gamedetails.TabType
import com.dorbeno.app.common.entity.teamdetails.LastMatches
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.common.MultiTypesExpandableAdapter
import com.dorbeno.fscore.ui.common.OnChangeTabListener
import com.dorbeno.fscore.ui.main.MainActivity
import com.dorbeno.uds.network.domain.TeamFull

class LastGamesFragment : ViewModelFragment<MainActivity>(R.layout.fragment_team_details_last_games),
    FragmentUiContract {

    companion object {

        /**
         * Serves both as the starting request limit and as the threshold above which the show-more
         * button appears.
         */
        const val OVERVIEW_LIMIT_COUNT = 5

        fun newInstance(teamId: String): LastGamesFragment {
            val lastGamesFragment = LastGamesFragment()

            val args = Bundle()
            args.putString("teamId", teamId)
            lastGamesFragment.arguments = args

            return lastGamesFragment
        }
    }

    private lateinit var teamId: String

    private lateinit var viewModel: TeamDetailsLastMatchesGameViewModel

    private var lastGamesAdapter = MultiTypesExpandableAdapter()

    private var onChangeTabListener: OnChangeTabListener? = null

    /**
     * Only read in this class, so it stays at OVERVIEW_LIMIT_COUNT. It is passed to request and
     * caps the number of games counted.
     */
    private var limit = OVERVIEW_LIMIT_COUNT

    private val lastMatchesObserver = Observer<LastMatches> {
        debug("lastMatchesObserver: $it")
        it?.let { matches -> updateUI(matches) }
    }

    private val teamObserver = Observer<TeamFull> {
        debug("teamObserver: $it")
        it?.let { team -> requestData(team) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        teamId = arguments?.getString("teamId")!!
        // The adapter and layout manager are set before any observer is registered, so data
        // arriving during observation finds the list ready.
        setupView()
        setupViewModel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A null parent leaves the listener null, and the button then does nothing. A parent
            // of another type throws, and the exception is rethrown with the attached context in
            // its message.
            parentFragment.let { onChangeTabListener = it as OnChangeTabListener? }
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement OnChangeTabListener")
        }
    }

    override fun setupView() {
        requireView().findViewById<RecyclerView>(R.id.games_recycler_view)
            .apply {
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
                adapter = lastGamesAdapter
            }

        requireView().findViewById<MaterialButton>(R.id.show_more_button).setOnClickListener {
            onChangeTabListener?.onChangeTab(TabType.GAMES)
        }
    }

    override fun setupViewModel() {
        viewModel = viewModel(viewModelFactory) {
            games.reobserve(viewLifecycleOwner, lastMatchesObserver)
            // Each team update triggers a request for that team, and its result comes back through
            // the games observer registered above.
            subscribeOnTeamUpdates().reobserve(viewLifecycleOwner, teamObserver)
        }
    }

    private fun requestData(team: TeamFull) {
        viewModel.request(team, limit)
    }

    private fun updateUI(lastMatches: LastMatches) {
        // The games counted are capped by limit. For example, a gamesCount of 8 with a limit of 5
        // counts 5 games, so the draw count is derived from those 5.
        updateScores(lastMatches.won, lastMatches.fail, minOf(lastMatches.gamesCount, limit))
        lastGamesAdapter.apply {
            updateAllGroups(lastMatches.tournaments)
            // The predicate returns true for every group.
            toggleAllGroupsWith { true }
        }

        // Compared with the constant rather than limit. For example, 6 games show the button,
        // while 5 or fewer hide it.
        updateShowMoreVisibility(lastMatches.gamesCount > OVERVIEW_LIMIT_COUNT)
    }

    /**
     * All three statistic layouts reuse the same child ids, so each lookup first finds its own
     * layout and then searches inside it. The plural form is chosen by the score itself.
     */
    private fun updateLeftScores(score: Int) {
        requireView().findViewById<View>(R.id.left_statistic_layout)
            .findViewById<TextView>(R.id.count_text_view).text = score.toString()
        requireView().findViewById<View>(R.id.left_statistic_layout)
            .findViewById<TextView>(R.id.title_text_view).text =
            resources.getQuantityString(R.plurals.game_win_count, score)
    }

    private fun updateRightScores(score: Int) {
        requireView().findViewById<View>(R.id.right_statistic_layout)
            .findViewById<TextView>(R.id.count_text_view).text = score.toString()
        requireView().findViewById<View>(R.id.right_statistic_layout)
            .findViewById<TextView>(R.id.title_text_view).text =
            resources.getQuantityString(R.plurals.game_lose_count, score)
    }

    private fun updateDrawnScores(score: Int) {
        requireView().findViewById<View>(R.id.drawn_statistic_layout)
            .findViewById<TextView>(R.id.count_text_view).text = score.toString()
        requireView().findViewById<View>(R.id.drawn_statistic_layout)
            .findViewById<TextView>(R.id.title_text_view).text =
            resources.getQuantityString(R.plurals.game_drawn_count, score)
    }

    /**
     * The left layout holds wins and the right layout holds losses, with draws in between.
     */
    private fun updateScores(won: Int, fail: Int, games: Int) {
        updateLeftScores(won)
        // Draws are not received; they are inferred as the games shown minus wins and losses.
        // For example, 2 wins and 1 loss in five games give 5 - 3 = 2 draws, and one win and one
        // loss in two games give none.
        updateDrawnScores(games - (won + fail))
        updateRightScores(fail)
    }

    private fun updateShowMoreVisibility(visible: Boolean) {
        requireView().findViewById<MaterialButton>(R.id.show_more_button).setVisibleOrGone(visible)
    }
}
