/*
 * Builds the game-details pager, adding one fragment for each section the game has content for and
 * titling each page from the key it was stored under.
 */
package com.dorbeno.fscore.ui.gamedetails

import android.content.res.Resources
import androidx.fragment.app.FragmentManager
import com.dorbeno.app.extension.hasLineupsInfo
import com.dorbeno.fscore.R
import com.dorbeno.fscore.extensions.hasEnoughContentForInfoTab
import com.dorbeno.fscore.extensions.hasF2FInfo
import com.dorbeno.fscore.extensions.hasStandingsInfo
import com.dorbeno.fscore.extensions.hasStatsInfo
import com.dorbeno.fscore.ui.common.BaseWrappedHeightPagerAdapter
import com.dorbeno.fscore.ui.gamedetails.livecenter.LineupsFragment
import com.dorbeno.fscore.ui.gamedetails.livecenter.OverviewFragment
import com.dorbeno.fscore.ui.gamedetails.livecenter.StatisticFragment
import com.dorbeno.fscore.ui.gamedetails.livecenter.f2f.FaceToFaceFragment
import com.dorbeno.fscore.ui.gamedetails.livecenter.standings.StandingsFragment
import com.dorbeno.uds.network.domain.Game

class MainTabsPagerAdapter(resources: Resources,
                           fragmentManager: FragmentManager,
                           val game: Game)
    : BaseWrappedHeightPagerAdapter(resources, fragmentManager) {

    /**
     * Fixed keys for each tab; the init block inserts tabs in this same ascending order, and
     * getPageTitle maps keys back to titles.
     */
    companion object {
        const val INFO_ITEM = 0
        const val STATISTIC_ITEM = 1
        const val F2F_ITEM = 2
        const val STANDINGS_ITEM = 3
        const val LINEUPS_ITEM = 4
    }

    override fun getPageTitle(position: Int): CharSequence {
        // The page position is translated through the stored key rather than used directly,
        // because absent sections leave gaps; for example, a game without overview content has no
        // INFO_ITEM entry, so its first page carries another key. Unknown keys fall back to the
        // live center title.
        val resourceId: Int = when (fragments.keyAt(position)) {
            INFO_ITEM -> R.string.tab_live_center
            F2F_ITEM -> R.string.tab_face_to_face
            STANDINGS_ITEM -> R.string.tab_standings
            STATISTIC_ITEM -> R.string.tab_statistic
            LINEUPS_ITEM -> R.string.tab_lineup
            else -> R.string.tab_live_center
        }
        return resources.getString(resourceId)
    }

    /**
     * Each section is added only when its content check on the game passes, and every fragment is
     * created from the game id alone.
     */
    init {
        if (game.hasEnoughContentForInfoTab()) {
            fragments[INFO_ITEM] = OverviewFragment.newInstance(game.id)
        }
        if (game.hasStatsInfo()) {
            fragments[STATISTIC_ITEM] = StatisticFragment.newInstance(game.id)
        }
        if (game.hasF2FInfo()) {
            fragments[F2F_ITEM] = FaceToFaceFragment.newInstance(game.id)
        }
        if (game.hasStandingsInfo()) {
            fragments[STANDINGS_ITEM] = StandingsFragment.newInstance(game.id)
        }
        if (game.hasLineupsInfo()) {
            fragments[LINEUPS_ITEM] = LineupsFragment.newInstance(game.id)
        }
    }
}
