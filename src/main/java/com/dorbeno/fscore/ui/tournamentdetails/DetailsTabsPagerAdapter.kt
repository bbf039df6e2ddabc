/*
 * Builds the tournament-details tabs from one overview response, adding each tab only when the
 * response has that section's data. Each constant serves both as the storage key and as the tab's
 * rank. Keys are added in ascending order, from standings to overview, and missing sections leave
 * gaps. getPageTitle turns a page position back into its key to choose the title.
 */
package com.dorbeno.fscore.ui.tournamentdetails

import android.content.res.Resources
import androidx.fragment.app.FragmentManager
import com.dorbeno.app.common.entity.tournamentdetails.TournamentGameType
import com.dorbeno.app.extension.hasLastGamesInfo
import com.dorbeno.app.extension.hasOverviewInfo
import com.dorbeno.app.extension.hasPlannedGamesInfo
import com.dorbeno.app.extension.hasStandingsPreviewInfo
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.BaseWrappedHeightPagerAdapter
import com.dorbeno.fscore.ui.tournamentdetails.standings.StandingsFragment
import com.dorbeno.uds.network.api.GetTournamentOverviewResponse

class DetailsTabsPagerAdapter(
    resources: Resources,
    fragmentManager: FragmentManager,
    tournamentOverview: GetTournamentOverviewResponse
) : BaseWrappedHeightPagerAdapter(resources, fragmentManager) {

    companion object {
        const val STANDINGS_ITEM = 0
        const val GAMES_ITEM = 1
        const val FIXTURES_ITEM = 2
        const val OVERVIEW_ITEM = 3
    }

    init {
        if (tournamentOverview.hasStandingsPreviewInfo()) {
            fragments.put(STANDINGS_ITEM, StandingsFragment.newInstance(tournamentOverview.id))
        }
        // Past results use ResultGamesFragment, while planned fixtures below use GamesFragment;
        // both receive the tournament name.
        if (tournamentOverview.hasLastGamesInfo()) {
            fragments.put(
                GAMES_ITEM,
                ResultGamesFragment.newInstance(TournamentGameType.LAST, tournamentOverview.name)
            )
        }
        if (tournamentOverview.hasPlannedGamesInfo()) {
            fragments.put(
                FIXTURES_ITEM,
                GamesFragment.newInstance(TournamentGameType.PLANNED, tournamentOverview.name)
            )
        }
        if (tournamentOverview.hasOverviewInfo()) {
            fragments.put(OVERVIEW_ITEM, OverviewFragment.newInstance())
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        // A position indexes only the tabs that are present, not the keys. With only games and
        // overview, position 0 resolves to GAMES_ITEM and position 1 to OVERVIEW_ITEM. The else
        // branch covers OVERVIEW_ITEM.
        return when (fragments.keyAt(position)) {
            STANDINGS_ITEM -> resources.getString(R.string.tab_standings)
            GAMES_ITEM -> resources.getString(R.string.tab_games)
            FIXTURES_ITEM -> resources.getString(R.string.tournament_details_planned_games)
            else -> resources.getString(R.string.tab_overview)
        }
    }
}
