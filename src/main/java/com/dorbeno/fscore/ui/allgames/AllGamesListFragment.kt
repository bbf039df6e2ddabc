/*
 * Shows the football games of one day as an expandable list of tournament groups with their games.
 * The day lives in selectedDate, which onActivityCreated sets from the arguments or the saved
 * state. requestGames turns that day into a start-of-day to end-of-day range in seconds and asks
 * AllGamesViewModel for the games. allTournamentsObserver then feeds the result through
 * updateGames into the adapter. Filter changes, swipe-to-refresh and forceUpdate all reload
 * through retry, favorite ids from FavoritesViewModel only refresh the adapter, and in selectable
 * mode a selected-date stream from the view model can replace the day and request again.
 */
package com.dorbeno.fscore.ui.allgames

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.android.core.extensions.setGone
import com.dorbeno.android.core.extensions.setVisible
import com.dorbeno.android.core.extensions.setVisibleOrGone
import com.dorbeno.android.core.extensions.smoothScrollToTopPosition
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.android.core.ui.adapter.expandable.MultiTypeExpandableAdapter
import com.dorbeno.app.analytics.Analytics
import com.dorbeno.app.analytics.AnalyticsFields
import com.dorbeno.app.common.entity.GameChildItem
import com.dorbeno.app.common.entity.GamesListFilterType
import com.dorbeno.app.common.entity.SportType
import com.dorbeno.app.common.entity.TournamentGroupItem
import com.dorbeno.app.db.entity.ShortGameData
import com.dorbeno.app.extension.language
import com.dorbeno.app.extension.resetTimeOfDay
import com.dorbeno.app.extension.toDate
import com.dorbeno.app.extension.toEndOfDay
import com.dorbeno.app.extension.toSeconds
import com.dorbeno.app.extension.toStartOfDay
import com.dorbeno.fscore.R
import com.dorbeno.fscore.extensions.format
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.common.MultiTypesExpandableAdapter
import com.dorbeno.fscore.ui.common.OnTournamentClickListener
import com.dorbeno.fscore.ui.favorites.FavoritesViewModel
import com.dorbeno.fscore.ui.favorites.OnFavoriteClickListener
import com.dorbeno.fscore.ui.main.MainFragment
import com.dorbeno.fscore.ui.utils.navigateToGameDetails
import com.dorbeno.fscore.ui.utils.navigateToTournamentDetails

import java.util.Calendar

import kotlinx.android.synthetic.main.fragment_games_list.*

class AllGamesListFragment : MainFragment(R.layout.fragment_games_list),
    MultiTypeExpandableAdapter.OnItemClickListener<ExpandableChildMarker>,
    FragmentUiContract,
    OnFavoriteClickListener,
    OnTournamentClickListener {

    private lateinit var allGamesViewModel: AllGamesViewModel

    private lateinit var favoritesViewModel: FavoritesViewModel

    // Held by the fragment, not the view, and built with the fragment passed in twice as listener
    // plus onScrollToPosition as the scroll callback.
    private val groupsAdapter = MultiTypesExpandableAdapter(
        this,
        this,
        ::onScrollToPosition
    )

    // True when the day should follow the view model's selected-date stream; read from
    // "selectable_date" in the arguments or saved state and written back in onSaveInstanceState.
    private var isSelectable = false

    //current selected date
    private lateinit var selectedDate: Calendar

    override fun setupView() {
        games_recycler_view.apply {
            layoutManager =
                LinearLayoutManager(context)

            addItemDecoration(
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
                )
            )

            groupsAdapter.setOnChildItemClickListener(this@AllGamesListFragment)

            adapter = groupsAdapter
        }

        // The lambda reads allGamesViewModel only when a refresh happens, so it does not matter
        // that setupViewModel assigns the field only after setupView.
        swipe_refresh_layout.setOnRefreshListener { allGamesViewModel.retry() }
    }

    override fun setupViewModel() {
        allGamesViewModel = ViewModelProvider(this, viewModelFactory).get(AllGamesViewModel::class.java).apply {
            // A filter change retries the current request, reloading the list for the same day.
            gamesListFilterValue.reobserve(
                viewLifecycleOwner,
                filterGamesObserver
            )

            //subscribe to all tournaments list
            allTournaments
                .reobserve(viewLifecycleOwner, allTournamentsObserver)

            networkState.reobserve(
                viewLifecycleOwner,
                NetworkStateObserver(swipe_refresh_layout)
            )
        }

        favoritesViewModel = ViewModelProvider(this, viewModelFactory).get(FavoritesViewModel::class.java).apply {
            //subscribe to favorite games ids list
            favoriteGamesIds
                .reobserve(viewLifecycleOwner, favoriteGamesIdsObserver)
        }
    }

    private val filterGamesObserver = Observer<GamesListFilterType> {
        debug(
            "filterGamesObserver: $it"
        )
        allGamesViewModel.retry()

    }

    //subscribe to all tournament list
    private val allTournamentsObserver = Observer<List<TournamentGroupItem>?> { list ->
        debug(
            "allTournamentsObserver: $list"
        )
        // A null list leaves the progress indicator and the current list untouched.
        list?.let {

            // Logs the same start-of-day seconds as REQUEST_ALL_MATCHES_START, so both events
            // carry the same date value.
            Analytics.log(
                "REQUEST_ALL_MATCHES_END",
                Pair(AnalyticsFields.Params.DATE, selectedDate.toStartOfDay().timeInMillis.toSeconds().toString())
            )

            updateGames(list)
        }
    }

    private val favoriteGamesIdsObserver = Observer<List<String>> {
        debug(
            "favoriteGamesIdsObserver: $it"
        )
        // Only hands the ids to the adapter; no new request is made.
        groupsAdapter.updateFavoriteGamesIds(it)
    }

    private fun requestGames() {
        showProgressDialog()

        Analytics.log(
            "REQUEST_ALL_MATCHES_START",
            Pair(AnalyticsFields.Params.DATE, selectedDate.toStartOfDay().timeInMillis.toSeconds().toString())
        )

        // The range is the whole selected day, from toStartOfDay to toEndOfDay, converted from
        // milliseconds to seconds; the sport is always football.
        allGamesViewModel.request(
            AllGamesViewModel.Params(
                SportType.FOOTBALL,
                language(),
                selectedDate.toStartOfDay().timeInMillis.toSeconds(),
                selectedDate.toEndOfDay().timeInMillis.toSeconds()
            )
        )
    }

    private fun updateGames(tournaments: List<TournamentGroupItem>?) {

        tournaments?.let {

            hideProgressDialog()

            // An empty list hides the recycler and shows empty_games_view; a non-empty one does
            // the opposite.
            games_recycler_view.setVisibleOrGone(it.isNotEmpty())

            empty_games_view.setVisibleOrGone(it.isEmpty())

            groupsAdapter.updateAllGroups(tournaments)

            // The predicate returns true for every group, so all groups are expanded. The list
            // then jumps to the position stored under the current date key, the same key the click
            // handlers save under.
            groupsAdapter.toggleAllGroupsWith { true }

            (games_recycler_view.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(
                    getSelectedPos(
                        selectedDate.timeInMillis.toString()
                    ),
                    0
                )
        }
    }

    override fun forceUpdate() {
        allGamesViewModel.retry()
    }

    //set date when activity on create only
    private fun setDate(date: Long) {

        // The time of day is reset before requesting, and selectedDate.timeInMillis at this point
        // is also the key for saved list positions.
        selectedDate.timeInMillis = date
        selectedDate.resetTimeOfDay()

        requestGames()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupView()
        setupViewModel()

        // On first creation the date comes from the arguments. The early return happens only when
        // there are no arguments at all, and a Bundle without "date" yields 0L.
        if (savedInstanceState == null) {
            val date = arguments?.getLong(
                "date"
            ) ?: return

            setDate(date)
            isSelectable = arguments?.getBoolean("selectable_date", false) ?: false

            // The view model may return a selected-date LiveData; when it returns null no observer
            // is attached and the day stays fixed.
            allGamesViewModel.setSelectDateObserve(isSelectable)?.reobserve(
                viewLifecycleOwner,
                selectedDateObserver
            )

            return
        } else {
            // After recreation the saved day and mode take precedence over the arguments; getLong
            // gives 0L if the key is absent.
            val date = savedInstanceState.getLong(
                "date"
            )
            setDate(date)
            isSelectable = savedInstanceState.getBoolean("selectable_date", false)

            allGamesViewModel.setSelectDateObserve(isSelectable)?.reobserve(
                viewLifecycleOwner,
                selectedDateObserver
            )
            return

        }
    }

    // Called by the adapter; it scrolls so that the item one above the given position is at the
    // top.
    private fun onScrollToPosition(position: Int) {
        games_recycler_view?.smoothScrollToTopPosition(position - 1)
    }

    override fun onTournamentClicked(id: String, title: String) {
        debug(
            "onTournamentClicked: $id"
        )
        val key = selectedDate.timeInMillis.toString()
        val firstPos = (games_recycler_view.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        // Stores the first visible item plus one under the current day before navigating; for
        // example, first visible 4 saves 5. updateGames reads it back by the same key.
        saveSelectedPos(key, firstPos + 1)
        navigateToTournamentDetails(id, title)
    }

    override fun onChildItemClicked(
        child: ExpandableChildMarker,
        group: ExpandableGroup<*>
    ) {
        debug(
            "onChildItemClicked: $child"
        )

        val key = selectedDate.timeInMillis.toString()
        val firstPos = (games_recycler_view.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        saveSelectedPos(key, firstPos + 1)

        // Navigation happens only while the view exists, and only game rows navigate; other child
        // types are ignored.
        if (view != null && child is GameChildItem) {
            navigateToGameDetails(child.game.id, group.title)
        }
    }

    override fun onFavoriteGameClicked(game: ShortGameData) {
        favoritesViewModel.toggleFavorite(game)
    }

    override fun onGroupItemClicked(group: ExpandableGroup<*>) {
        super.onGroupItemClicked(group)
    }

    // Runs before onActivityCreated, so selectedDate exists when setDate writes into it.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //get default calendar
        selectedDate = Calendar.getInstance()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            // Same keys as newInstance, so onActivityCreated reads either source the same way.
            putLong("date", selectedDate.timeInMillis)
            putBoolean("selectable_date", isSelectable)
        }
        if (games_recycler_view != null) {
            val firstPos =
                (games_recycler_view.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            outState.putInt("selectedPos", firstPos)
        }

    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The adapter restores its own state from the bundle, which is null on first creation.
        groupsAdapter.onRestoreInstanceState(savedInstanceState)
    }

    private val selectedDateObserver = Observer<Calendar> { calendar ->
        debug(
            "selectedDateObserver: $calendar"
        )
        // Hidden first, so a null calendar leaves no stale title.
        selected_date_title.setGone()

        calendar?.let {
            selected_date_title.setVisible()
            selected_date_title.text = String.format(it.run {
                getString(
                    R.string.all_games_show_matches_title,
                    toDate().format("dd MMM")
                )
            })

            // updateDate stores the new day and requests its games.
            updateDate(it)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with showProgressDialog in requestGames, which is otherwise only hidden when
        // updateGames receives a non-null list.
        hideProgressDialog()
    }

    companion object {

        //default date to show games
        fun newInstance(date: Long, isSelectedDate: Boolean = false): AllGamesListFragment {
            // The day is given in milliseconds, and isSelectedDate is stored as "selectable_date".
            val args = Bundle()
            val fragment = AllGamesListFragment()
            args.putLong("date", date)
            args.putBoolean("selectable_date", isSelectedDate)
            fragment.arguments = args
            return fragment
        }
    }

    fun updateDate(calendar: Calendar) {
        this.selectedDate = calendar
        // Keeping the argument current means a later read of "date" gives this day. Unlike
        // setDate, the time of day is not reset here, though the request range still comes from
        // toStartOfDay and toEndOfDay.
        arguments?.putLong("date", selectedDate.timeInMillis)
        requestGames()
    }
}
