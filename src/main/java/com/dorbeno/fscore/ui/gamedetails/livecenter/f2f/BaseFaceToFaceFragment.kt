/*
 * Shows a face-to-face screen for one game, switching between the two teams' recent results and
 * their shared games, each with a win, draw and loss summary and an expandable list of matches.
 * Setup runs in onActivityCreated: arguments are read, then views are wired, then the view model's
 * two live streams are observed. A game update picks the tab and asks the view model for a number
 * of games. Face-to-face data stored by its observer is drawn only once a game is known. Tab
 * clicks and the show-more button change the selected tab or the requested count and request
 * again.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter.f2f

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.PluralsRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.orZero
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.android.core.extensions.setGone
import com.dorbeno.android.core.extensions.setVisibleOrGone
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.android.core.ui.adapter.expandable.MultiTypeExpandableAdapter
import com.dorbeno.app.R
import com.dorbeno.app.common.entity.GameScore
import com.dorbeno.app.common.entity.LaunchMode
import com.dorbeno.app.common.entity.gamedetails.TabType
import com.dorbeno.app.common.entity.gamedetails.f2f.FaceToFace
import com.dorbeno.app.common.entity.gamedetails.f2f.FaceToFaceCommonGameChildItem
import com.dorbeno.app.common.entity.gamedetails.f2f.FaceToFaceGameChildItem
import com.dorbeno.app.common.entity.gamedetails.f2f.FaceToFaceTabType
import com.dorbeno.app.common.entity.gamedetails.f2f.FaceToFaceTournaments
import com.dorbeno.app.extension.hasF2FInfo
import com.dorbeno.app.utils.ImageIconsLoader
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.common.MultiTypesExpandableAdapter
import com.dorbeno.fscore.ui.common.OnChangeTabListener
import com.dorbeno.fscore.ui.main.MainFragment
import com.dorbeno.fscore.ui.utils.navigateToGameDetails
import com.dorbeno.uds.network.domain.Game
import org.koin.android.ext.android.inject

/**
 * Subclasses supply the layout, which must contain every view id looked up here, since each lookup
 * goes through requireView().
 */
abstract class BaseFaceToFaceFragment(@LayoutRes layoutResId: Int) :
    MainFragment(layoutResId),
    MultiTypeExpandableAdapter.OnItemClickListener<ExpandableChildMarker>,
    FragmentUiContract {

    /**
     * Set in setupViewModel; any request or observer before that would fail on the uninitialized
     * property.
     */
    lateinit var f2fViewModel: GameDetailsFaceToFaceViewModel

    var onChangeTabListener: OnChangeTabListener? = null

    /**
     * Kept as a field so setupView can attach it and both updateUI overloads can refill the same
     * instance.
     */
    var faceToFaceAdapter = MultiTypesExpandableAdapter()

    /**
     * Latest face-to-face result; stays null until its first emission, and updateUI(Game?) draws
     * nothing while it is null.
     */
    var faceToFace: FaceToFace? = null
    /**
     * Starts at one step and grows by a step per show-more click in full mode, for example 5, 10,
     * 15; changing tab resets it to 5.
     */
    var requestedGamesCount = GAMES_COUNT_COMPONENT

    private val imageIconsLoader: ImageIconsLoader by inject()

    lateinit var game: Game
    lateinit var gameId: String
    lateinit var launchMode: LaunchMode
    /**
     * Left unset until the first game update, which is how gameUpdateObserver tells the first
     * update from later ones.
     */
    lateinit var selectedTabType: FaceToFaceTabType

    private val gameUpdateObserver = Observer<Game> {
        debug("gameUpdateObserver: $it")

        // The default tab is chosen on the first update only, before the null check, so a null
        // game gives FACE_TO_FACE because every count reads as zero, and a later update keeps the
        // tab the user picked. The tab highlighted so far is cleared first.
        if (::selectedTabType.isInitialized) clearTab() else selectedTabType = it.defaultTabType()

        // Only a non-null game is stored and requested, so the click listeners always capture a
        // real game.
        if (it != null) {
            game = it

            requestUpdate(game)

            // Listeners are set again on every update so each click passes the most recent game to
            // changeTab.
            requireView().findViewById<TextView>(R.id.host_name_text_view).setOnClickListener { changeTab(game, FaceToFaceTabType.HOST) }
            requireView().findViewById<TextView>(R.id.guest_name_text_view).setOnClickListener { changeTab(game, FaceToFaceTabType.GUEST) }
            requireView().findViewById<TextView>(R.id.f2f_title_text_view).setOnClickListener { changeTab(game, FaceToFaceTabType.FACE_TO_FACE) }
        }
    }

    private val faceToFaceObserver = Observer<FaceToFace> {
        debug("faceToFaceObserver: $it")
        faceToFace = it
        // Drawing happens only here, so a value that arrives before any game has been stored is
        // kept but not drawn until the next emission of this stream.
        if (::game.isInitialized) {
            updateUI(game)
        }
    }

    override fun setupViewModel() {
        // Both streams are observed with the view's lifecycle owner, so their callbacks are tied
        // to the current view rather than the fragment.
        f2fViewModel = ViewModelProvider(this, viewModelFactory).get(GameDetailsFaceToFaceViewModel::class.java).apply {
            faceToFace.reobserve(viewLifecycleOwner, faceToFaceObserver)
            subscribeOnGameUpdates().reobserve(viewLifecycleOwner, gameUpdateObserver)
        }
    }

    override fun setupView() {
        requireView().findViewById<RecyclerView>(R.id.items_recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            adapter = faceToFaceAdapter.apply {
                setOnChildItemClickListener(this@BaseFaceToFaceFragment)
            }
        }

        // All three tab labels start unselected; the selected one is highlighted later by
        // selectTab once data is drawn.
        val unselectedBackground = tabUnselectedBackgroundDrawable()
        listOf<View?>(
            requireView().findViewById<TextView>(R.id.host_name_text_view),
            requireView().findViewById<TextView>(R.id.guest_name_text_view),
            requireView().findViewById<TextView>(R.id.f2f_title_text_view)
        ).forEach { it?.setBackgroundResource(unselectedBackground) }

        val unselectedTextColor = tabUnselectedTextColor()
        listOf<TextView?>(
            requireView().findViewById<TextView>(R.id.host_name_text_view),
            requireView().findViewById<TextView>(R.id.guest_name_text_view),
            requireView().findViewById<TextView>(R.id.f2f_title_text_view)
        ).forEach { it?.setTextColor(unselectedTextColor) }

        // Short mode switches to the face-to-face tab, full mode loads more games
        requireView().findViewById<MaterialButton>(R.id.show_more_button).setOnClickListener {
            // launchMode is read at click time; it is only set if arguments were present in
            // onActivityCreated.
            when (launchMode) {
                LaunchMode.SHORT -> onChangeTabListener?.onChangeTab(TabType.F2F)
                LaunchMode.FULL -> {
                    requestedGamesCount += GAMES_COUNT_COMPONENT
                    requestUpdate(game)
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A missing game id fails on the non-null assertion, and a missing launch mode fails on
        // the cast; with no arguments at all both properties stay unset.
        arguments?.let {
            gameId = it.getString(ARG_GAME_ID)!!
            launchMode = it.getSerializable(ARG_LAUNCH_MODE) as LaunchMode
        }

        // Views are prepared before observers are registered so the adapter and tab colours exist
        // when the first values are delivered.
        setupView()
        setupViewModel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // A null parent gives a null listener, so a short-mode show-more click then does
            // nothing; a parent of another type raises the rethrown ClassCastException.
            onChangeTabListener = parentFragment as OnChangeTabListener?
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement OnChangeTabListener")
        }
    }

    override fun onChildItemClicked(child: ExpandableChildMarker, group: ExpandableGroup<*>) {
        debug("onChildItemClicked: $child")

        // Clicks after the view is gone are ignored; child types other than the two game items
        // return without navigating.
        if (view != null) {
            val id = when (child) {
                is FaceToFaceGameChildItem -> child.game.id
                is FaceToFaceCommonGameChildItem -> child.game.id
                else -> return
            }
            navigateToGameDetails(id, group.title)
        }
    }

    /**
     * Checked in order, and a count must exceed one: with one shared game, three host results and
     * none for the guest, the host tab wins.
     */
    private fun Game?.defaultTabType() = when {
        (this?.properties?.h2h?.size).orZero() > 1 -> FaceToFaceTabType.FACE_TO_FACE
        (this?.properties?.host?.finishedGames?.size).orZero() > 1 -> FaceToFaceTabType.HOST
        (this?.properties?.guest?.finishedGames?.size).orZero() > 1 -> FaceToFaceTabType.GUEST
        else -> FaceToFaceTabType.FACE_TO_FACE
    }

    /**
     * The old highlight is cleared while selectedTabType still names the old tab; the new
     * highlight appears when updateUI calls selectTab.
     */
    private fun changeTab(game: Game, tabType: FaceToFaceTabType) {
        clearTab()
        selectedTabType = tabType
        // A new tab starts again from one step of games rather than the count reached on the
        // previous tab.
        requestedGamesCount = GAMES_COUNT_COMPONENT
        requestUpdate(game)
    }

    private fun fullMode() = LaunchMode.FULL == launchMode

    private fun getColor(colorResId: Int): Int {
        return ContextCompat.getColor(requireContext(), colorResId)
    }

    private fun requestUpdate(game: Game) {
        f2fViewModel.request(game, requestedGamesCount)
    }

    private fun selectTab() {
        updateTabState(tabSelectedTextColor(), tabSelectedBackgroundDrawable())
    }

    /**
     * The when picks the label for the current tab, sets its text colour and yields it, so the
     * background is applied to that same label.
     */
    private fun updateTabState(textColor: Int, backgroundResId: Int) {
        when (selectedTabType) {
            FaceToFaceTabType.HOST -> {
                requireView().findViewById<TextView>(R.id.host_name_text_view).setTextColor(textColor)
                requireView().findViewById<TextView>(R.id.host_name_text_view)
            }
            FaceToFaceTabType.GUEST -> {
                requireView().findViewById<TextView>(R.id.guest_name_text_view).setTextColor(textColor)
                requireView().findViewById<TextView>(R.id.guest_name_text_view)
            }
            FaceToFaceTabType.FACE_TO_FACE -> {
                requireView().findViewById<TextView>(R.id.f2f_title_text_view).setTextColor(textColor)
                requireView().findViewById<TextView>(R.id.f2f_title_text_view)
            }
        }.apply {
            this.setBackgroundResource(backgroundResId)
        }
    }

    private fun tabSelectedBackgroundDrawable() = com.dorbeno.fscore.R.drawable.selected_tab_item_bkg

    private fun tabSelectedTextColor() = getColor(com.dorbeno.fscore.R.color.gameDetailsF2fSelectedTextColor)

    private fun clearTab() {
        updateTabState(tabUnselectedTextColor(), tabUnselectedBackgroundDrawable())
    }

    /**
     * Shared by all three tabs; the caller supplies the empty message, since the face-to-face tab
     * uses a different text from the team tabs.
     */
    private fun updateUI(f2fTournaments: FaceToFaceTournaments,
                         emptyMessageResId: Int) {
        faceToFaceAdapter.updateAllGroups(f2fTournaments.tournaments)

        if (LaunchMode.FULL == launchMode) {
            // The button shows only when more games exist than were requested: 12 games against 10
            // requested shows it, 10 against 10 hides it. In short mode this method leaves the
            // button alone.
            requireView().findViewById<MaterialButton>(R.id.show_more_button).setVisibleOrGone(f2fTournaments.gamesCount > requestedGamesCount && f2fTournaments.gamesCount != 0)
        }

        // An empty result shows the message; otherwise the text view is hidden and its previous
        // text kept.
        val isEmpty = f2fTournaments.gamesCount == 0
        requireView().findViewById<TextView>(R.id.no_games_text_view).apply {
            setVisibleOrGone(isEmpty)

            if (isEmpty) {
                setText(emptyMessageResId)
            }
        }
    }

    private fun updateUI(game: Game?) {
        if (game != null) {
            // Both labels prefer the team's short name and fall back to the full name; a null team
            // leaves the label unchanged.
            faceToFace?.apply {
                hostTournaments.team?.let {
                    requireView().findViewById<TextView>(R.id.host_name_text_view).setText(it.shortName ?: it.name)
                }
                guestTournaments.team?.let {
                    requireView().findViewById<TextView>(R.id.guest_name_text_view).setText(it.shortName ?: it.name)
                }

                selectTab()

                // On a team tab the three counters show that team's wins, draws and losses; on the
                // face-to-face tab the left shows host wins, the middle draws and the right guest
                // wins.
                when (selectedTabType) {
                    FaceToFaceTabType.HOST -> {
                        hostTournaments.apply {
                            // A null team or score leaves the counters with whatever they showed
                            // before.
                            team?.gameScore?.updateScores()
                            updateUI(this, com.dorbeno.fscore.R.string.game_details_f2f_no_games_info)
                        }
                    }
                    FaceToFaceTabType.GUEST -> {
                        guestTournaments.apply {
                            team?.gameScore?.updateScores()
                            updateUI(this, com.dorbeno.fscore.R.string.game_details_f2f_no_games_info)
                        }
                    }
                    FaceToFaceTabType.FACE_TO_FACE -> {
                        hostF2fScores.apply {
                            updateLeftScores(winCount, com.dorbeno.fscore.R.plurals.game_win_count)
                            updateDrawnScores(drawnCount)
                        }
                        guestF2fScores.apply {
                            updateRightScores(winCount, com.dorbeno.fscore.R.plurals.game_win_count)
                        }
                        // A null face-to-face list leaves the adapter and the empty message
                        // untouched.
                        f2fTournaments?.apply {
                            updateUI(this, com.dorbeno.fscore.R.string.game_details_f2f_no_info)
                        }
                    }
                }

                // The predicate returns true for every group, so no group is singled out.
                faceToFaceAdapter.toggleAllGroupsWith { true }
            }

            // In short mode the show-more button is hidden when the game reports no face-to-face
            // information.
            if (!fullMode() && !game.hasF2FInfo()) {
                requireView().findViewById<MaterialButton>(R.id.show_more_button).setGone()
            }
        }
    }

    /**
     * Wins go to the left counter, draws to the middle and losses to the right.
     */
    private fun GameScore.updateScores() {
        updateLeftScores(winCount, com.dorbeno.fscore.R.plurals.game_win_count)
        updateDrawnScores(drawnCount)
        updateRightScores(loseCount, com.dorbeno.fscore.R.plurals.game_lose_count)
    }

    private fun updateDrawnScores(score: Int) {
        val statisticLayout = requireView().findViewById<View>(R.id.drawn_statistic_layout)

        statisticLayout.findViewById<TextView>(R.id.count_text_view).text = score.toString()
        // The plural form is chosen from the count itself, so 1 and 3 can yield different wording
        // depending on the locale's plural rules.
        statisticLayout.findViewById<TextView>(R.id.title_text_view).text = statisticLayout.resources.getQuantityString(com.dorbeno.fscore.R.plurals.game_drawn_count, score)
    }

    private fun updateLeftScores(score: Int, @PluralsRes resId: Int) {
        val statisticLayout = requireView().findViewById<View>(R.id.left_statistic_layout)

        statisticLayout.findViewById<TextView>(R.id.count_text_view).text = score.toString()
        statisticLayout.findViewById<TextView>(R.id.title_text_view).text = statisticLayout.resources.getQuantityString(resId, score)
    }

    private fun updateRightScores(score: Int, @PluralsRes resId: Int) {
        val statisticLayout = requireView().findViewById<View>(R.id.right_statistic_layout)

        statisticLayout.findViewById<TextView>(R.id.count_text_view).text = score.toString()
        statisticLayout.findViewById<TextView>(R.id.title_text_view).text = statisticLayout.resources.getQuantityString(resId, score)
    }

    private fun tabUnselectedBackgroundDrawable() = com.dorbeno.fscore.R.drawable.unselected_tab_item_bkg

    private fun tabUnselectedTextColor() = getColor(com.dorbeno.fscore.R.color.gameDetailsF2fUnselectedTextColor)

    companion object {

        private const val ARG_GAME_ID = "gameId"
        private const val ARG_LAUNCH_MODE = "launchMode"

        // Both the initial number of games requested and the step added by each show-more click.
        private const val GAMES_COUNT_COMPONENT = 5
    }
}
