/*
 * Shows the user's favorite games as an expandable list grouped by tournament, with
 * swipe-to-refresh, a search menu entry and a button that deletes every favorite. The view model's
 * favorite id list drives the screen. Each id list starts a game request behind a progress dialog
 * and is also handed to the adapter. The grouped items that come back replace the adapter's
 * contents, hide the dialog and switch between the list and the empty view. Group and game clicks
 * save the scroll position under the "fav" key before navigating, and updateGames scrolls back to
 * it. onActivityCreated runs setupView before setupViewModel, so the views exist before any
 * observer touches them.
 */
package com.dorbeno.fscore.ui.favorites

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.evsatec.app.network.SocketController
import com.dorbeno.android.core.entity.NetworkState
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.android.core.extensions.setGone
import com.dorbeno.android.core.extensions.setVisibleOrGone
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.android.core.ui.adapter.expandable.MultiTypeExpandableAdapter
import com.dorbeno.app.R
import com.dorbeno.app.common.entity.GameChildItem
import com.dorbeno.app.common.entity.SportType
import com.dorbeno.app.common.entity.favorites.FavoritesTournamentGroupItem
import com.dorbeno.app.db.entity.ShortGameData
import com.dorbeno.app.extension.language
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.common.MultiTypesExpandableAdapter
import com.dorbeno.fscore.ui.main.MainFragment
import com.dorbeno.fscore.ui.utils.navigateToGameDetails
import com.dorbeno.fscore.ui.utils.navigateToSearch
import com.dorbeno.fscore.ui.utils.navigateToTournamentDetails

class FavoritesFragment : MainFragment(com.dorbeno.fscore.R.layout.fragment_favorites),
    MultiTypeExpandableAdapter.OnItemClickListener<ExpandableChildMarker>, FragmentUiContract, OnFavoriteClickListener {

    companion object {
        fun newInstance(): FavoritesFragment {
            return FavoritesFragment()
        }
    }

    private var sportType: SportType? = null

    /**
     * Created with the fragment rather than with its view, so the same adapter instance is
     * reattached by setupView to each new RecyclerView.
     */
    private val favoritesAdapter = MultiTypesExpandableAdapter(this)
    /**
     * Assigned only at the end of setupViewModel. Calling forceUpdate or the click handlers that
     * use it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: FavoritesViewModel

    /**
     * Each new id list triggers a fresh request. The adapter also gets the ids, so the two can be
     * out of step until the matching games arrive.
     */
    private val favoriteGamesIdsObserver = Observer<List<String>> {
        debug("favoriteGamesIdsObserver: $it")
        requestGames(it)
        favoritesAdapter.updateFavoriteGamesIds(it)
    }

    private val favoriteGamesItemsObserver = Observer<List<ExpandableGroup<*>>> {
        debug("favoriteGamesItemsObserver: $it")
        updateGames(it)
    }

    /**
     * Any state other than LOADING, success or error alike, stops the spinner started by a swipe.
     */
    private val networkStateObserver = Observer<NetworkState> {
        debug("networkStateObserver: $it")
        if(it != NetworkState.LOADING) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
        }
    }

    /**
     * The dialog shown here is hidden again by updateGames when items arrive, or by onDetach.
     */
    private fun requestGames(ids: List<String>) {
        showProgressDialog()
        viewModel.requestFavoriteGames(
            FavoritesViewModel.Params(
                ids = ids,
                lang = language()
            )
        )
    }

    private fun setupToolbar() {
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar)
        // The title is set in a runnable posted to the toolbar, on the host's support action bar.
        // The cast assumes the host is an AppCompatActivity.
        requireView().findViewById<Toolbar>(R.id.toolbar).post {
            (getHostActivity() as AppCompatActivity).supportActionBar?.apply {
               title = getString(com.dorbeno.fscore.R.string.navigation_favorites)
            }
        }
    }

    /**
     * Null or empty input hides the list and shows the empty view. For null, the adapter and the
     * remove button are left as they were. For a non-empty list, all groups are replaced,
     * toggleAllGroupsWith runs with a predicate that is true for every group, the remove button is
     * shown, and the list scrolls to the saved "fav" position.
     */
    private fun updateGames(games: List<ExpandableGroup<*>>?) {
        hideProgressDialog()
        val isEmpty = games.isNullOrEmpty()
        requireView().findViewById<RecyclerView>(R.id.games_recycler_view).setVisibleOrGone(!isEmpty)
        requireView().findViewById<View>(R.id.empty_games_view).setVisibleOrGone(isEmpty)
        if(games != null) {
            favoritesAdapter.updateAllGroups(games)
            favoritesAdapter.toggleAllGroupsWith { true }
            requireView().findViewById<MaterialButton>(R.id.remove_all_matches).setVisibleOrGone(!isEmpty)
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.games_recycler_view)
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // restore the scroll position saved before leaving the list
            layoutManager.scrollToPositionWithOffset(getSelectedPos("fav"), 0)
        }
    }

    /**
     * Re-requests with the current ids. It does nothing if the ids LiveData has no value yet.
     */
    override fun forceUpdate() {
        viewModel.favoriteGamesIds.value?.let {
            requestGames(it)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        setupView()
        setupViewModel()
    }

    override fun onChildItemClicked(child: ExpandableChildMarker, group: ExpandableGroup<*>) {
        debug("onChildItemClicked: $child")
        (requireView().findViewById<RecyclerView>(R.id.games_recycler_view).layoutManager as LinearLayoutManager).let {
            // Example: if item 4 is the first visible, 5 is saved, and updateGames later puts item
            // 5 at the top.
            saveSelectedPos("fav", (it.findFirstVisibleItemPosition() + 1))
        }
        // Only GameChildItem children navigate; other child types are ignored after the position
        // is saved.
        if (view != null) {
            (child as? GameChildItem)?.let {
                navigateToGameDetails(it.game.id, it.game.tournamentName)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sportType = SportType.FOOTBALL
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(com.dorbeno.fscore.R.menu.fav_games, menu)
    }

    override fun onDetach() {
        super.onDetach()
        // Hides the dialog so a request still pending when the fragment detaches doesn't leave it
        // showing.
        hideProgressDialog()
    }

    override fun onFavoriteGameClicked(game: ShortGameData) {
        viewModel.toggleFavorite(game)
    }

    override fun onGroupItemClicked(group: ExpandableGroup<*>) {
        debug("onGroupItemClicked: $group")
        (requireView().findViewById<RecyclerView>(R.id.games_recycler_view).layoutManager as LinearLayoutManager).let {
            // Same position saving as for child clicks. Only FavoritesTournamentGroupItem groups
            // open tournament details.
            saveSelectedPos("fav", (it.findFirstVisibleItemPosition() + 1))
        }
        if (view != null) {
            (group as? FavoritesTournamentGroupItem)?.let {
                navigateToTournamentDetails(it.id, it.title)
            }
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            com.dorbeno.fscore.R.id.nav_search -> {
                navigateToSearch()
                true
            }
            else -> super.onOptionsItemSelected(menuItem)
        }
    }

    override fun serviceConnected(socketController: SocketController) {
        socketController.startListeningAllMatches()
    }

    override fun setupView() {
        setupToolbar()
        requireView().findViewById<RecyclerView>(R.id.games_recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            favoritesAdapter.setOnChildItemClickListener(this@FavoritesFragment)
            adapter = favoritesAdapter
        }
        // Starts hidden until updateGames receives a non-empty list. A click deletes everything
        // and hides the button at once, without waiting for the new data.
        requireView().findViewById<MaterialButton>(R.id.remove_all_matches).setGone()
        requireView().findViewById<MaterialButton>(R.id.remove_all_matches).setOnClickListener {
            viewModel.deleteAll()
            requireView().findViewById<MaterialButton>(R.id.remove_all_matches).setGone()
        }
        requireView().findViewById<TextView>(R.id.empty_list_message).text =
            getString(com.dorbeno.fscore.R.string.all_games_no_favorite_matches_for_now)
        // The spinner shown by the swipe is cleared by networkStateObserver once the state leaves
        // LOADING.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener {
            viewModel.retry()
        }
    }

    override fun setupViewModel() {
        // Observers are tied to viewLifecycleOwner, so they stop delivering once the view is
        // destroyed. The same observer instances are reused whenever the view is set up again.
        val viewModel = ViewModelProvider(this, viewModelFactory)[FavoritesViewModel::class.java]
        viewModel.favoriteGamesIds.reobserve(viewLifecycleOwner, favoriteGamesIdsObserver)

        viewModel.favoriteGamesItems.reobserve(viewLifecycleOwner, favoriteGamesItemsObserver)

        viewModel.networkState.reobserve(viewLifecycleOwner, networkStateObserver)
        this.viewModel = viewModel
    }
}
