/*
 * Shows the details screen for one team. It requests the team by id and app language, keeps a
 * progress dialog up until the result arrives, then builds the tab pager and header from it.
 * onActivityCreated runs setupView, setupViewModel and requestData in that order, so the team
 * observer is attached before the request is sent. The team arrives wrapped in a SingleEvent, and
 * only a non-null unwrapped team is saved, shown and used to build the tabs. Tab-change callbacks
 * can move the pager to the games page.
 */
package com.dorbeno.fscore.ui.teamdetails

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
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.BaseDetailsFragment
import com.dorbeno.fscore.ui.common.OnChangeTabListener
import com.dorbeno.fscore.ui.utils.navigateToSearch
import com.dorbeno.uds.network.domain.TeamFull

class TeamDetailsFragment : BaseDetailsFragment(R.layout.fragment_details_no_collapse), OnChangeTabListener {

    private lateinit var teamId: String
    private lateinit var viewModel: TeamDetailsViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws a NullPointerException when the arguments or their teamId entry are missing.
        teamId = arguments?.getString("teamId")!!

        // Paired with REQUEST_TEAM_DATA_END in teamObserver, and both are tagged with the same
        // team id.
        Analytics.log("REQUEST_TEAM_DATA_START", AnalyticsFields.Params.ENTITY_ID to teamId)

        setupView()
        setupViewModel()
        requestData()
    }

    override fun setupView() {
        requireView().findViewById<Toolbar>(com.dorbeno.app.R.id.toolbar)?.let { setupToolbar(it) }
    }

    override fun setupViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(TeamDetailsViewModel::class.java)
        viewModel.team.reobserve(viewLifecycleOwner, teamObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)

        // onViewCreated runs before onActivityCreated, so the toolbar is set up here first and
        // then again by setupView.
        with(requireView().findViewById<Toolbar>(com.dorbeno.app.R.id.toolbar)) { setupToolbar(this) }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.team_details, menu)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The search item still falls through to the superclass result instead of returning true.
        if (menuItem.itemId == R.id.nav_search) navigateToSearch()
        return super.onOptionsItemSelected(menuItem)
    }

    private fun requestData() {
        showProgressDialog()
        viewModel.request(TeamDetailsViewModel.Params(teamId, language()))
    }

    private val teamObserver = Observer<SingleEvent<TeamFull>> { data ->
        debug("teamObserver: $data")
        data?.let {
            // The end event is logged on every emission, even when getContentIfNotHandled yields
            // null and nothing is shown.
            Analytics.log("REQUEST_TEAM_DATA_END", AnalyticsFields.Params.ENTITY_ID to teamId)
            showDetails(it.getContentIfNotHandled())
        }
    }

    private fun showDetails(team: TeamFull?) {
        team?.let {
            // The team is saved before the pager and its child tab fragments are created from it.
            viewModel.saveTeamDataIntoRepo(it)
            hideProgressDialog()
            setupViewPager(pagerAdapter = DetailsTabsPagerAdapter(resources, childFragmentManager, it))
            showHeader(it)
        }
    }

    private fun showHeader(team: TeamFull) {
        requireView().findViewById<Toolbar>(com.dorbeno.app.R.id.toolbar).title = team.name
        commitFragment(R.id.collapsed_fragment_container, HeaderFragment.newInstance(team))
    }

    override fun forceUpdate() = viewModel.retry()

    override fun onChangeTab(tabType: TabType) {
        when (tabType) {
            TabType.GAMES -> {
                // The games page's position depends on which pages the team has.
                val pages = requireView().findViewById<WrappedHeightViewPager>(R.id.details_view_pager).adapter
                // indexOfKey turns the GAMES_ITEM key into its position among the adapter's pages.
                // For example, if the games page is stored second, changeTab receives 1.
                changeTab((pages as DetailsTabsPagerAdapter).fragments.indexOfKey(DetailsTabsPagerAdapter.GAMES_ITEM))
                // Switching to the games tab also scrolls the parent to the top (View.FOCUS_UP).
                onFullScroll(View.FOCUS_UP)
            }
            else -> {}
        }
    }
}
