/*
 * Lists one kind of tournament game, LAST or PLANNED, with favourites marked. onCreate reads the
 * game type and tournament name that newInstance stored. onActivityCreated then sets up the list,
 * subscribes to games and favourite ids, and asks the games view model to filter. The games list
 * and the favourite ids reach the shared adapter through separate observers. Tapping an item opens
 * game details, and tapping the favourite control toggles that game's favourite state.
 */
package com.dorbeno.fscore.ui.tournamentdetails

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorbeno.android.core.entity.ItemMarker
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.android.core.ui.ViewModelFragment
import com.dorbeno.android.core.ui.adapter.OnItemClickListener
import com.dorbeno.app.common.entity.tournamentdetails.TournamentGameItem
import com.dorbeno.app.common.entity.tournamentdetails.TournamentGameType
import com.dorbeno.app.db.entity.ShortGameData
import com.dorbeno.app.extension.now
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.common.MultiTypesAdapter
import com.dorbeno.fscore.ui.favorites.FavoritesViewModel
import com.dorbeno.fscore.ui.favorites.OnFavoriteClickListener
import com.dorbeno.fscore.ui.main.MainActivity
import com.dorbeno.fscore.ui.utils.navigateToGameDetails

class ResultGamesFragment : ViewModelFragment<MainActivity>(R.layout.fragment_result_items_list), FragmentUiContract,
    OnItemClickListener, OnFavoriteClickListener {

    companion object {
        /**
         * The game type is stored as a Serializable and the name as a String. onCreate reads both
         * back under these keys.
         */
        fun newInstance(
            gameType: TournamentGameType,
            tournamentName: String
        ): ResultGamesFragment {
            return ResultGamesFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("gameType", gameType)
                    putString("tournamentOverviewName", tournamentName)
                }
            }
        }
    }

    /**
     * Created with this fragment as its constructor argument. One instance lives for the
     * fragment's lifetime and receives both games and favourite ids.
     */
    val gamesAdapter: MultiTypesAdapter = MultiTypesAdapter(this)

    lateinit var gamesViewModel: TournamentDetailsGamesViewModel
    lateinit var favoritesViewModel: FavoritesViewModel

    /**
     * Set in onCreate only when arguments exist. Without them, the first read in filterGames
     * throws UninitializedPropertyAccessException.
     */
    lateinit var gameType: TournamentGameType

    lateinit var tournamentName: String

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupView()
        setupViewModel()
        // filterGames must come after setupViewModel, because it uses gamesViewModel, which is
        // only assigned there.
        filterGames()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The cast throws if the entry is missing or of another type. The !! on the name
            // throws if no name was stored.
            gameType = it.getSerializable("gameType") as TournamentGameType
            tournamentName = it.getString("tournamentOverviewName")!!
        }
    }

    override fun setupView() {
        // The refresh gesture reloads nothing and only stops the spinner.
        view!!.findViewById<SwipeRefreshLayout>(com.dorbeno.app.R.id.swipe_refresh_layout).setOnRefreshListener {
            view!!.findViewById<SwipeRefreshLayout>(com.dorbeno.app.R.id.swipe_refresh_layout).isRefreshing = false
        }
        view!!.findViewById<RecyclerView>(com.dorbeno.app.R.id.items_recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            // Item taps on the adapter come back to onItemClicked.
            gamesAdapter.setOnItemClickedListener(this@ResultGamesFragment)
            adapter = gamesAdapter
        }
    }

    override fun setupViewModel() {
        gamesViewModel = ViewModelProvider(this, viewModelFactory).get(TournamentDetailsGamesViewModel::class.java).apply {
            games.reobserve(viewLifecycleOwner, gamesObserver)
        }

        favoritesViewModel = ViewModelProvider(this, viewModelFactory).get(FavoritesViewModel::class.java).apply {
            favoriteGamesIds.reobserve(viewLifecycleOwner, favoriteGamesIdsObserver)
        }
    }

    private fun filterGames() {
        // LAST filters by type alone, and PLANNED also passes the current time as a reference. Any
        // other type sends no filter request, so the adapter gets no games from this fragment.
        when (gameType) {
            TournamentGameType.LAST -> {
                gamesViewModel.filterGames(TournamentDetailsGamesViewModel.InputParams(
                    gameType
                ))
            }
            TournamentGameType.PLANNED -> {
                gamesViewModel.filterGames(
                    TournamentDetailsGamesViewModel.InputParams(gameType),
                    now.time
                )
            }
            else -> {/* do nothing */}
        }
    }

    /**
     * Update UI when games loaded.
     */
    private val gamesObserver = Observer<List<TournamentGameItem>> {
        debug(this, "gamesObserver: $it")

        // Each emission replaces the adapter's items with the whole new list.
        updateGames(it)
    }

    private fun updateGames(lastGames: List<TournamentGameItem>) {
        gamesAdapter.updateItems(lastGames)
    }

    override fun onFavoriteGameClicked(game: ShortGameData) {
        // The favourite ids observer below picks up the toggled state once FavoritesViewModel
        // publishes new ids.
        favoritesViewModel.toggleFavorite(game)
    }

    /**
     * Update adapter when favorite games loaded.
     */
    private val favoriteGamesIdsObserver = Observer<List<String>> {
        debug(this, "favoriteGamesIdsObserver: $it")

        // Favourite ids can arrive before or after the games, because the adapter keeps them apart
        // from the game items.
        gamesAdapter.updateFavoriteGamesIds(it)
    }

    override fun onItemClicked(item: ItemMarker) {
        debug(this, "onItemClicked: $item")
        // Navigation happens only while the fragment has a view and only for TournamentGameItem;
        // other item kinds are ignored. The tournament name is passed along with the game id.
        view?.let {
            if (item is TournamentGameItem) {
                val id = item.game.id
                navigateToGameDetails(this, id, tournamentName)
            }
        }
    }

}
