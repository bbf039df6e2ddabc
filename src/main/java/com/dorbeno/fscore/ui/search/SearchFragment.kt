/*
 * Search screen that sends each query of at least three characters to SearchViewModel twice, as a
 * local search and as a remote search tagged with language(), and merges both answers into one
 * set. The toolbar SearchView calls trySearch on every text change and on submit; each call first
 * clears the set, and the two observers add results as they arrive. After every change only the
 * adapter's current page is rebuilt, from the set sorted by search type, together with that tab's
 * SearchType; choosing another tab rebuilds that page from the same set. The bottom navigation
 * stays hidden while the screen is started.
 */
package com.dorbeno.fscore.ui.search

import android.os.Bundle
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.orZero
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.app.analytics.Analytics
import com.dorbeno.app.analytics.AnalyticsFields
import com.dorbeno.app.common.entity.search.SearchResult
import com.dorbeno.app.common.entity.search.SearchType
import com.dorbeno.app.customview.DynamicModeTabLayout
import com.dorbeno.app.customview.WrappedHeightViewPager
import com.dorbeno.app.extension.hideKeyboard
import com.dorbeno.app.extension.language
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.main.MainFragment

class SearchFragment : MainFragment(
    R.layout.fragment_search
), FragmentUiContract, SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    private lateinit var viewModel: SearchViewModel
    private lateinit var searchTabsAdapter: SearchTabsPagerAdapter
    /**
     * A HashSet, so a result equal to one already held is kept once when local and remote answers
     * overlap.
     */
    private lateinit var searchResults: HashSet<SearchResult>

    /**
     * The view exists by now, so setupView can find its children before setupViewModel binds
     * observers to viewLifecycleOwner.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupView()
        setupViewModel()
    }

    override fun onClose(): Boolean {
        hideKeyboard()
        // Returning true tells SearchView the close was handled, so its default clear-and-collapse
        // is skipped.
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter uses childFragmentManager, so its result pages belong to this fragment.
        searchResults = hashSetOf()
        searchTabsAdapter = SearchTabsPagerAdapter(resources, childFragmentManager)
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        trySearch(newText)
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        trySearch(query)
        hideKeyboard()
        return true
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, which brings the bar back and closes the keyboard when the screen
        // leaves.
        hideBottomNavigation()
    }

    override fun onStop() {
        super.onStop()
        showBottomNavigation()
        hideKeyboard()
    }

    override fun setupView() {
        setupToolbar(view!!.findViewById<Toolbar>(com.dorbeno.app.R.id.toolbar))

        view!!.findViewById<SearchView?>(com.dorbeno.app.R.id.search_view)?.apply {
            setOnQueryTextListener(this@SearchFragment)
            setOnCloseListener(this@SearchFragment)
            queryHint = getString(R.string.search_hint)

            // Opens the SearchView at once so the user can type without first tapping the icon.
            onActionViewExpanded()
        }

        view!!.findViewById<WrappedHeightViewPager?>(com.dorbeno.app.R.id.search_results_view_pager)?.let { viewPager ->
            viewPager.adapter = searchTabsAdapter
            view!!.findViewById<DynamicModeTabLayout>(com.dorbeno.app.R.id.search_results_tab_layout).apply {
                setupWithViewPager(viewPager)

                // setupWithViewPager links tabs to pages; this listener also refills a page
                // whenever its tab is chosen.
                addOnTabSelectedListener(TabSelectedListener())
            }
        }
    }

    override fun setupViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory)[SearchViewModel::class.java]

        viewModel.getLocalSearch().reobserve(viewLifecycleOwner, localSearchObserver)

        viewModel.getRemoteSearch().reobserve(viewLifecycleOwner, remoteSearchObserver)
    }

    private fun search(query: String) {
        // Both requests use the same query; their results return separately through the two
        // observers and meet in searchResults.
        viewModel.localSearch(query)

        viewModel.remoteSearch(
            SearchViewModel.Params(
                query = query,
                lang = language()
            )
        )
    }

    private fun searchTypeByTab(tab: Int): SearchType {
        // Index 0 and any unknown index give ALL, so a fifth tab would also show ALL.
        return when (tab) {
            1 -> SearchType.GAMES
            2 -> SearchType.TEAMS
            3 -> SearchType.TOURNAMENTS
            else -> SearchType.ALL
        }
    }

    private fun trySearch(query: String?) {
        // Each query starts from an empty set: typing "ab" clears it and refreshes the current tab
        // with nothing, while "abc" clears it and waits for the observers to refill it.
        searchResults.clear()

        if ((query?.length.orZero()) >= MIN_SEARCH_QUERY) {
            query?.let {
                search(it)
            }
        } else {
            updateTabs()
        }

        // Logged for every non-null query, including ones too short to search.
        query?.let { Analytics.log("REQUEST_SEARCH_START", Pair(AnalyticsFields.Params.DATA, it)) }
    }

    /**
     * LOCAL SEARCH
     * */

    private fun parseResults(rawSearchResults: List<SearchResult>?) {
        // A null list leaves the set and tabs unchanged.
        rawSearchResults?.let {
            searchResults.addAll(it)

            updateTabs()
        }
    }

    private fun parseResults(searchResult: SearchResult?) {
        searchResult?.let {
            searchResults.add(it)

            updateTabs()
        }
    }

    /**
     * A null value is ignored; otherwise the result's item count is logged and the result is
     * merged into the set.
     */
    private val localSearchObserver = Observer<SearchResult?> {
        debug(this, "localSearchObserver: $it")

        it?.let {
            Analytics.log(
                "REQUEST_LOCAL_SEARCH_END",
                Pair(AnalyticsFields.Params.DATA, it.items.size.toString())
            )

            parseResults(it)
        }
    }

    /**
     *  REMOTE SEARCH
     *  */

    private val remoteSearchObserver = Observer<List<SearchResult>?> {
        // Same handling as the local observer, but for a list of results whose size is logged.
        debug(this, "remoteSearchObserver: $it")

        it?.let {
            Analytics.log("REQUEST_REMOTE_SEARCH_END", Pair(AnalyticsFields.Params.DATA, it.size.toString()))

            parseResults(it)
        }
    }

    /**
     * TABS
     * */

    private fun updateTab(tab: Int) {
        (searchTabsAdapter.getItem(tab) as? SearchResultFragment)?.updateResults(
            searchType = searchTypeByTab(tab),
            rawResults = searchResults.sortedBy(SearchResult::searchType).toList()
        )
    }

    private fun updateTabs() {
        // A position of -1 is skipped; any other index refreshes just that page, and other tabs
        // are rebuilt when selected.
        if (searchTabsAdapter.currentPosition != -1) {
            updateTab(searchTabsAdapter.currentPosition)
        }
    }

    inner class TabSelectedListener : TabLayout.OnTabSelectedListener {

        override fun onTabReselected(tab: TabLayout.Tab?) {

        }

        /**
         * Needed because updateTabs refreshes only the current page, so a newly selected page
         * would otherwise show results from an earlier query.
         */
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let {
                updateTab(it.position)
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {

        }
    }

    companion object {

        /**
         * Shortest query that starts a search: "ab" (2) only refreshes the tab, "abc" (3)
         * searches.
         */
        const val MIN_SEARCH_QUERY = 3

    }
}
