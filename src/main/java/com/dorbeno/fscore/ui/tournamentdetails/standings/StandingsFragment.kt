/*
 * Hosts the tournament standings screen: a view pager of standing-type tabs linked to a tab
 * layout, inside a swipe-refresh container whose spinner is driven by the tournament view model's
 * network state. The tournament id comes from the arguments and must be read before the tabs are
 * built, since setupTabs passes it to the pager adapter.
 */
package com.dorbeno.fscore.ui.tournamentdetails.standings

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorbeno.android.core.extensions.reobserve
import com.dorbeno.app.common.entity.StandingsInputData
import com.dorbeno.app.customview.DynamicModeTabLayout
import com.dorbeno.app.customview.WrappedHeightViewPager
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.FragmentUiContract
import com.dorbeno.fscore.ui.main.MainFragment
import com.dorbeno.fscore.ui.tournamentdetails.TournamentDetailsViewModel

/**
 * Fragment for the Tournament Standings View.
 */
class StandingsFragment : MainFragment(R.layout.fragment_standings), FragmentUiContract {

    private lateinit var tournamentDetailsViewModel: TournamentDetailsViewModel
    private lateinit var tournamentId: String

    companion object {

        fun newInstance(tournamentId: String): StandingsFragment {
            val fragment = StandingsFragment()

            val args = Bundle()
            args.putString("tournamentId", tournamentId)
            fragment.arguments = args

            return fragment
        }
    }

    private fun setupTabs() {
        // If the pager is not in the layout, the whole block, including the tab binding, is
        // skipped.
        requireView().findViewById<WrappedHeightViewPager>(com.dorbeno.app.R.id.standings_view_pager)?.run {
            adapter = StandingsTabsPagerAdapter(
                resources,
                childFragmentManager,
                StandingsInputData(
                    tournamentId = tournamentId
                )
            )

            requireView().findViewById<DynamicModeTabLayout>(com.dorbeno.app.R.id.standings_tab_layout)?.setupWithViewPager(this)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Throws if the argument is missing; it is assigned before setupView because setupTabs
        // reads this lateinit field.
        tournamentId = arguments?.getString("tournamentId")!!

        setupView()
        setupViewModel()
    }

    override fun setupView() {
        requireView().findViewById<SwipeRefreshLayout>(com.dorbeno.app.R.id.swipe_refresh_layout).run {
            isEnabled = true
            // Pull to refresh loads nothing on this screen, so it only stops the spinner
            setOnRefreshListener { isRefreshing = false }
        }
        setupTabs()
    }

    override fun setupViewModel() {
        // The swipe layout is handed to NetworkStateObserver, which is registered on the view
        // model's network state with the view lifecycle owner.
        tournamentDetailsViewModel = ViewModelProvider(this, viewModelFactory).get(TournamentDetailsViewModel::class.java).also { viewModel ->
            viewModel.networkState.reobserve(viewLifecycleOwner, NetworkStateObserver(requireView().findViewById<SwipeRefreshLayout>(com.dorbeno.app.R.id.swipe_refresh_layout)))
        }
    }
}
