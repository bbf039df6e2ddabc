/*
 * Lists one kind of a tournament's games, past results or planned fixtures, chosen by the gameType
 * argument. The user can open a game or toggle it as a favorite. onCreate reads the type and
 * tournament name. onActivityCreated binds the RecyclerView, connects two view models to the view
 * lifecycle, and asks the games view model to filter by type. Game lists replace the adapter's
 * items, while favorite ids update the adapter on their own, so each stream is applied
 * independently.
 */
package com.dorbeno.fscore.ui.tournamentdetails

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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

class GamesFragment : ViewModelFragment<MainActivity>(R.layout.fragment_items_list), FragmentUiContract,
    OnItemClickListener, OnFavoriteClickListener {

    companion object {
        fun newInstance(gameType: TournamentGameType, tournamentName: String): GamesFragment {
            return GamesFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("gameType", gameType)
                    putString("tournamentOverviewName", tournamentName)
                }
            }
        }
    }

    private val gamesAdapter = MultiTypesAdapter(this)

    private val gamesObserver = Observer<List<TournamentGameItem>> { games ->
        debug(this, "gamesObserver: $games")
        updateGames(games)
    }

    /**
     * Only ids are passed in, so favorite marks can change without replacing the game items.
     */
    private val favoriteGamesIdsObserver = Observer<List<String>> { favoriteGamesIds ->
        debug(this, "favoriteGamesIdsObserver: $favoriteGamesIds")
        gamesAdapter.updateFavoriteGamesIds(favoriteGamesIds)
    }

    private lateinit var gameType: TournamentGameType
    private lateinit var tournamentName: String

    private lateinit var gamesViewModel: TournamentDetailsGamesViewModel
    private lateinit var favoritesViewModel: FavoritesViewModel

    /**
     * LAST filters by type alone. PLANNED also passes now.time as afterDate, read once when the
     * call is made. Any other type, such as ALL, issues no filter call here.
     */
    private fun filterGames() {
        when (gameType) {
            TournamentGameType.LAST -> gamesViewModel.filterGames(
                inputParams = TournamentDetailsGamesViewModel.InputParams(gameType)
            )
            TournamentGameType.PLANNED -> gamesViewModel.filterGames(
                inputParams = TournamentDetailsGamesViewModel.InputParams(gameType),
                afterDate = now.time
            )
            else -> {/* do nothing */}
        }
    }

    private fun updateGames(lastGames: List<TournamentGameItem>) {
        // Unlike the all-games screen, an empty list is applied as well and clears the rows.
        gamesAdapter.updateItems(lastGames)
    }

    /**
     * setupViewModel must run before filterGames, which calls gamesViewModel.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupView()
        setupViewModel()
        filterGames()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            gameType = bundle.getSerializable("gameType") as TournamentGameType
            tournamentName = bundle.getString("tournamentOverviewName")!!
        }
    }

    override fun onFavoriteGameClicked(game: ShortGameData) {
        // The star updates only through favoriteGamesIdsObserver, when new ids are published on
        // favoriteGamesIds.
        favoritesViewModel.toggleFavorite(game)
    }

    override fun onItemClicked(item: ItemMarker) {
        debug(this, "onItemClicked: $item")
        // Clicks that arrive without a view, or on items other than TournamentGameItem, are
        // ignored.
        if (view != null && item is TournamentGameItem) {
            navigateToGameDetails(this, item.game.id, tournamentName)
        }
    }

    override fun setupView() {
        val recyclerView: RecyclerView = view!!.findViewById(com.dorbeno.app.R.id.items_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL))
        gamesAdapter.setOnItemClickedListener(this)
        recyclerView.adapter = gamesAdapter
    }

    override fun setupViewModel() {
        // ViewModelProvider(this) scopes both view models to this fragment, so each tab instance
        // gets its own; observers follow viewLifecycleOwner and stop with the view.
        gamesViewModel = ViewModelProvider(this, viewModelFactory)
            .get(TournamentDetailsGamesViewModel::class.java)
            .apply {
                reobserve(games, viewLifecycleOwner, gamesObserver)
            }
        favoritesViewModel = ViewModelProvider(this, viewModelFactory)
            .get(FavoritesViewModel::class.java)
            .apply {
                reobserve(favoriteGamesIds, viewLifecycleOwner, favoriteGamesIdsObserver)
            }
    }
}
