/*
 * Supplies the standings tab pages, creating a StandingsBySeasonsFragment for each tab position
 * and standing type from the shared input data.
 */
package com.dorbeno.fscore.ui.tournamentdetails.standings

import android.content.res.Resources
import androidx.fragment.app.FragmentManager
import com.dorbeno.app.common.entity.StandingsInputData
import com.dorbeno.fscore.ui.standings.BaseStandingsTabsPagerAdapter
import com.dorbeno.uds.network.domain.StandingType

/**
 * ViewPager's adapter for the Tournament Details Standings Tabs
 */
class StandingsTabsPagerAdapter(
        resources: Resources,
        fragmentManager: FragmentManager,
        private val standingsInputData: StandingsInputData
) : BaseStandingsTabsPagerAdapter(resources, fragmentManager) {
    init {
        // Runs after standingsInputData is assigned, so newInstance can read it if setup calls it.
        setup()
    }

    override fun newInstance(item: Int, standingType: StandingType) {
        // Stores the page in fragments, keyed by its position.
        fragments.put(item, StandingsBySeasonsFragment.newInstance(standingType, standingsInputData.tournamentId, standingsInputData.seasonId))
    }
}
