/*
 * A pager adapter that gives each page slot a StandingsByTournamentFragment for the same
 * tournament and that page's standing type. The constructor property is assigned before init runs
 * setup().
 */
package com.dorbeno.fscore.ui.teamdetails.standings

import android.content.res.Resources

import androidx.fragment.app.FragmentManager

import com.dorbeno.app.common.entity.StandingsInputData
import com.dorbeno.fscore.ui.standings.BaseStandingsTabsPagerAdapter
import com.dorbeno.uds.network.domain.StandingType

class StandingsTabsPagerAdapter(
        resources: Resources,
        fragmentManager: FragmentManager,
        private val standingsInputData: StandingsInputData
) : BaseStandingsTabsPagerAdapter(resources, fragmentManager) {

    init {
        setup()
    }

    override fun newInstance(item: Int, standingType: StandingType) {
        // tournament!! throws NullPointerException if the input data was built without a
        // tournament.
        fragments[item] = StandingsByTournamentFragment.newInstance(standingType, standingsInputData.tournament!!)
    }
}
