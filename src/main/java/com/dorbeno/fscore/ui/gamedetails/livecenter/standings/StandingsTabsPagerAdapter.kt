/*
 * Supplies the standings-by-type pages for the game details standings pager, reusing the base
 * adapter's tab setup.
 */
package com.dorbeno.fscore.ui.gamedetails.livecenter.standings

import android.content.res.Resources
import androidx.fragment.app.FragmentManager
import com.dorbeno.fscore.ui.standings.BaseStandingsTabsPagerAdapter
import com.dorbeno.uds.network.domain.StandingType

class StandingsTabsPagerAdapter(
    resources: Resources,
    fragmentManager: FragmentManager
) : BaseStandingsTabsPagerAdapter(resources, fragmentManager) {

    init {
        setup()
    }

    /**
     * Fills the shared fragments map at the given position with a page for that standing type.
     */
    override fun newInstance(item: Int, standingType: StandingType) {
        fragments.put(item, StandingsByTypeFragment.newInstance(standingType))
    }
}
