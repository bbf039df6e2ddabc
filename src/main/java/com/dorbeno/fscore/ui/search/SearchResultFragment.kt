package com.dorbeno.fscore.ui.search

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.android.core.extensions.setVisibleOrGone
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableChildMarker
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.android.core.ui.adapter.expandable.MultiTypeExpandableAdapter
import com.dorbeno.app.common.entity.GameChildItem
import com.dorbeno.app.common.entity.GamesTournamentGroupItem
import com.dorbeno.app.common.entity.search.SearchResult
import com.dorbeno.app.common.entity.search.SearchTeamChildItem
import com.dorbeno.app.common.entity.search.SearchTournamentChildItem
import com.dorbeno.app.common.entity.search.SearchType
import com.dorbeno.app.db.entity.ShortGameData
import com.dorbeno.app.extension.hideKeyboard
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.common.MultiTypesExpandableAdapter
import com.dorbeno.fscore.ui.favorites.FavoritesViewModel
import com.dorbeno.fscore.ui.favorites.OnFavoriteClickListener
import com.dorbeno.fscore.ui.main.MainFragment
import com.dorbeno.fscore.ui.utils.navigateToGameDetails
import com.dorbeno.fscore.ui.utils.navigateToTeamDetails
import com.dorbeno.fscore.ui.utils.navigateToTournamentDetails

class SearchResultFragment: MainFragment(R.layout.fragment_items_list_with_divider), FragmentUiContract,
    MultiTypeExpandableAdapter.OnItemClickListener<ExpandableChildMarker>, OnFavoriteClickListener {

    companion object {
        fun newInstance() = SearchResultFragment()
    }

    private lateinit var favoritesViewModel: FavoritesViewModel

    private var searchType: SearchType = SearchType.ALL

    private val searchAdapter = MultiTypesExpandableAdapter(this)

    private fun emptyResults(): Boolean = searchAdapter.itemCount == 0

    /**
     * ALL flattens every result's groups in input order; any other type takes the groups of one
     * matching result only.
     */
    private fun filterResults(results: List<SearchResult>, searchType: SearchType):
            List<ExpandableGroup<*>> {
        return mutableListOf<ExpandableGroup<*>>().also { filteredGroup ->
            when(searchType) {
                SearchType.ALL -> {
                    results.forEach {
                        filteredGroup.addAll(it.items)
                    }
                }
                SearchType.GAMES -> {
                    filteredGroup.addAll(findByType(results, SearchType.GAMES))
                }
                SearchType.TEAMS -> {
                    filteredGroup.addAll(findByType(results, SearchType.TEAMS))
                }
                SearchType.TOURNAMENTS -> {
                    filteredGroup.addAll(findByType(results, SearchType.TOURNAMENTS))
                }
            }
        }
    }

    private fun findByType(results: List<SearchResult>, searchType: SearchType):
            List<ExpandableGroup<*>> {
        // Only the first result with this type is used, so a duplicate type is ignored; no match
        // gives an empty list and the empty-text view shows.
        return results.firstOrNull { searchType == it.searchType }?.items ?: emptyList()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupView()
        setupViewModel()
    }

    override fun onChildItemClicked(child: ExpandableChildMarker, group: ExpandableGroup<*>) {
        val fragment = this@SearchResultFragment
        debug(fragment, "onChildItemClicked: $child")
        // A click that arrives after the view is destroyed is dropped rather than starting
        // navigation from a detached fragment.
        view?.let {
            // Child types not listed here fall through silently and do nothing.
            when (child) {
                is GameChildItem -> child.game.run { navigateToGameDetails(fragment, id, tournamentName) }
                is SearchTournamentChildItem -> child.tournament.run { navigateToTournamentDetails(fragment, id, name) }
                is SearchTeamChildItem -> child.teamFull.run { navigateToTeamDetails(fragment, id, name) }
            }
        }
    }

    override fun onFavoriteGameClicked(game: ShortGameData) {
        favoritesViewModel.toggleFavorite(game)
    }

    override fun onGroupItemClicked(group: ExpandableGroup<*>) {
        debug(this@SearchResultFragment, "onGroupItemClicked: $group")
        view?.let {
            // Only tournament game groups navigate on a header click; every other group type
            // ignores it.
            when (group) {
                is GamesTournamentGroupItem -> group.run { navigateToTournamentDetails(this@SearchResultFragment, id, title) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The keyboard is hidden only when results are already shown, so an empty screen leaves it
        // up for typing.
        if (!emptyResults())
            hideKeyboard()
    }

    override fun setupView() {
        requireView().findViewById<RecyclerView>(R.id.items_recycler_view).run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

            searchAdapter.setOnChildItemClickListener(this@SearchResultFragment)
            adapter = searchAdapter

            // Touching the list hides the keyboard, and returning false leaves the touch for
            // scrolling and item clicks.
            setOnTouchListener { _, _ ->
                this@SearchResultFragment.hideKeyboard()
                false
            }
        }

        requireView().findViewById<TextView>(R.id.empty_list_text_view).run {
            // Right after setup the adapter holds nothing until updateResults runs, so the empty
            // text starts visible.
            setVisibleOrGone(emptyResults())
        }
    }

    override fun setupViewModel() {
        // The view model is scoped to this fragment, so each tab instance keeps its own
        // FavoritesViewModel.
        favoritesViewModel = ViewModelProvider(this, viewModelFactory)
            .get(FavoritesViewModel::class.java).also { vm ->
                vm.favoriteGamesIds.reobserve(viewLifecycleOwner, favoriteGamesIdsObserver)
            }
    }

    /**
     * A null list leaves the current results and the empty-text state unchanged.
     */
    fun updateResults(searchType: SearchType, rawResults: List<SearchResult>?) {
        rawResults?.let { results ->
            val filteredResults = filterResults(results, searchType)
            searchAdapter.updateAllGroups(filteredResults)
            // Every group is expanded, so all matches show without the user opening each group.
            searchAdapter.toggleAllGroupsWith { true }

            // requireView throws if the view is gone, so this must only run while the fragment's
            // view exists.
            requireView().findViewById<TextView>(R.id.empty_list_text_view)?.run {
                setVisibleOrGone(emptyResults())
            }
        }
    }

    private val favoriteGamesIdsObserver = object : Observer<List<String>> {
        // Passes the favourite game ids to the adapter so the rows can show their favourite state.
        override fun onChanged(list: List<String>) {
            debug(this@SearchResultFragment, "favoriteGamesIdsObserver: $list")
            searchAdapter.updateFavoriteGamesIds(list)
        }
    }
}
