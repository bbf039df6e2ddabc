/*
 * Builds the team details tabs. The init block stores a fragment under a slot constant only when
 * the team has data for that slot. getPageTitle turns a tab position back into its slot to pick
 * the title. The same AllGamesFragment class serves two slots, with isPast true for results and
 * false for planned games.
 */
package com.dorbeno.fscore.ui.teamdetails

import android.content.res.Resources
import androidx.fragment.app.FragmentManager
import com.dorbeno.app.extension.hasAllGames
import com.dorbeno.app.extension.hasOverviewInfo
import com.dorbeno.app.extension.hasPlannedGames
import com.dorbeno.app.extension.hasTeamSquadInfo
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.BaseWrappedHeightPagerAdapter
import com.dorbeno.uds.network.domain.TeamFull

class DetailsTabsPagerAdapter(
    resources: Resources,
    fragmentManager: FragmentManager,
    team: TeamFull
) : BaseWrappedHeightPagerAdapter(resources, fragmentManager) {

    companion object {
        /**
         * These are slot keys for the fragments collection, not tab positions; a tab that is not
         * added leaves its key unused.
         */
        const val SQUAD_ITEM = 0
        const val GAMES_ITEM = 1
        const val FIXTURES_ITEM = 2
        const val OVERVIEW_ITEM = 3
    }

    /**
     * The overview page, titled by the tab_overview fallback of getPageTitle, is added when the
     * team has info, games or tournaments for it.
     */
    init {
        if (team.hasTeamSquadInfo())
            fragments[SQUAD_ITEM] = SquadFragment.newInstance(team)

        if (team.hasAllGames())
            fragments[GAMES_ITEM] = AllGamesFragment.newInstance(team, true)

        if (team.hasPlannedGames()) {
            fragments[FIXTURES_ITEM] = AllGamesFragment.newInstance(team, false)
        }

        if (team.hasOverviewInfo())
            fragments[OVERVIEW_ITEM] = OverviewFragment.newInstance(team)
    }

    override fun getPageTitle(position: Int): CharSequence {
        // keyAt converts the visible position into the stored slot, so titles stay correct when
        // tabs are skipped. For example, a team with only games and overview data still gets
        // OVERVIEW_ITEM (3) for its overview tab, and that key falls to the else branch.
        val titleResource = when (fragments.keyAt(position)) {
            SQUAD_ITEM -> R.string.tab_squad
            GAMES_ITEM -> R.string.league_sub_tab_title_results
            FIXTURES_ITEM -> R.string.tournament_details_planned_games
            else -> R.string.tab_overview
        }
        return resources.getString(titleResource)
    }

}
