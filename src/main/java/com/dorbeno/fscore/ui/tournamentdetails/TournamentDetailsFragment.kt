/*
 * Shows one tournament's overview: toolbar title, a header fragment and a tabbed pager, all built
 * from a GetTournamentOverviewResponse supplied by TournamentDetailsViewModel. onActivityCreated
 * reads the tournament id, logs a start analytics event, sets up the toolbar, binds the view model
 * and requests the data for the device language. When a non-null response arrives, the observer
 * hides the progress dialog, logs the end event and renders the header and the tabs. The pager
 * position is saved into the view model on pause and restored each time the tabs are rebuilt. The
 * options menu offers search.
 */
package com.dorbeno.fscore.ui.tournamentdetails

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.app.analytics.Analytics
import com.dorbeno.app.analytics.AnalyticsFields
import com.dorbeno.app.common.entity.gamedetails.TabType
import com.dorbeno.app.customview.WrappedHeightViewPager
import com.dorbeno.app.extension.commitFragment
import com.dorbeno.app.extension.language
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.BaseDetailsFragment
import com.dorbeno.fscore.ui.common.OnChangeTabListener
import com.dorbeno.fscore.ui.main.MainFragment
import com.dorbeno.fscore.ui.utils.navigateToSearch
import com.dorbeno.uds.network.api.GetTournamentOverviewResponse

class TournamentDetailsFragment : BaseDetailsFragment(R.layout.fragment_details_no_collapse),
    OnChangeTabListener {

    private lateinit var viewModel: TournamentDetailsViewModel

    private lateinit var tournamentId: String

    private val tournamentOverviewObserver = object : Observer<GetTournamentOverviewResponse> {
        override fun onChanged(tournamentOverview: GetTournamentOverviewResponse?) {
            debug(this@TournamentDetailsFragment, "tournamentOverviewObserver: $tournamentOverview")
            // Null emissions are ignored, so the progress dialog stays visible until real data
            // arrives.
            tournamentOverview?.let {
                hideProgressDialog()
                Analytics.log(
                    "REQUEST_TOURNAMENT_DATA_END",
                    Pair(AnalyticsFields.Params.ENTITY_ID, tournamentId)
                )
                showHeader(it)
                showDetails(it)
            }
        }
    }

    private fun requestData() {
        showProgressDialog()
        val languageIso = language()
        viewModel.request(TournamentDetailsViewModel.Params(tournamentId, languageIso))
    }

    private fun showDetails(tournamentOverview: GetTournamentOverviewResponse?) {
        tournamentOverview?.let {
            // Each response builds a new pager adapter over the child fragment manager, which
            // rebuilds all the tabs.
            setupViewPager(
                pagerAdapter = DetailsTabsPagerAdapter(
                    resources,
                    childFragmentManager,
                    tournamentOverview
                )
            )
            // Restores the tab saved in onPause without animation. On the first load this is
            // whatever value the view model starts with.
            requireView().findViewById<WrappedHeightViewPager>(com.dorbeno.app.R.id.details_view_pager)
                .setCurrentItem(viewModel.selectedTab, false)
        }
    }

    private fun showHeader(tournamentOverview: GetTournamentOverviewResponse) {
        requireView().findViewById<Toolbar>(com.dorbeno.app.R.id.toolbar)
            .title = tournamentOverview.name

        val name = tournamentOverview.name
        val countryName = tournamentOverview.category.name
        // A null or empty ISO code becomes "unknown". For example, a category with iso "" yields
        // HeaderFragment.newInstance(name, countryName, "unknown").
        var countryIso = tournamentOverview.category.iso
        if (countryIso.isNullOrEmpty()) {
            countryIso = "unknown"
        }
        // Each response commits a new header fragment into the collapsed container.
        commitFragment(R.id.collapsed_fragment_container, HeaderFragment.newInstance(name, countryName, countryIso))
    }

    override fun forceUpdate() {
        // The refresh request is delegated to the view model, whose updates reach the observers
        // bound in setupViewModel.
        viewModel.retry()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Unlike the other fields, the id is read here. A missing argument throws before any
        // analytics event is logged.
        tournamentId = arguments?.getString("tournamentId") ?: throw NullPointerException()
        Analytics.log(
            "REQUEST_TOURNAMENT_DATA_START",
            Pair(AnalyticsFields.Params.ENTITY_ID, tournamentId)
        )
        setupView()
        setupViewModel()
        // setupViewModel must run before requestData, because requestData uses the lateinit
        // viewModel.
        requestData()
    }

    override fun onChangeTab(tabType: TabType) {
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.tournament_details, menu)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Search is handled, but the item is still passed to the superclass.
        if (menuItem.itemId == R.id.nav_search) navigateToSearch(this)
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onPause() {
        super.onPause()
        // Saves the visible tab index so that showDetails can restore it after the view or the
        // data is rebuilt.
        viewModel.selectedTab = requireView()
            .findViewById<WrappedHeightViewPager>(com.dorbeno.app.R.id.details_view_pager)
            .currentItem
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call onCreateOptionsMenu is not invoked, and the search item never appears.
        setHasOptionsMenu(true)
        val toolbar = requireView().findViewById<Toolbar>(com.dorbeno.app.R.id.toolbar)
        setupToolbar(toolbar)
    }

    override fun setupView() {
        val toolbar = requireView().findViewById<Toolbar>(com.dorbeno.app.R.id.toolbar)
        if (toolbar != null) {
            setupToolbar(toolbar)
        }
    }

    override fun setupViewModel() {
        // Scoped to this fragment, so selectedTab and the loaded overview outlive the fragment's
        // view.
        val viewModel = ViewModelProvider(this, viewModelFactory)
            .get(TournamentDetailsViewModel::class.java)

        // Bound to viewLifecycleOwner, so updates only reach a view that is alive.
        viewModel.tournamentOverview.reobserve(viewLifecycleOwner, tournamentOverviewObserver)
        viewModel.networkState.reobserve(viewLifecycleOwner, NetworkStateObserver())

        this.viewModel = viewModel
    }
}
