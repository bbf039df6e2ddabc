package com.dorbeno.fscore.ui.search

import android.content.res.Resources
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.BaseWrappedHeightPagerAdapter

@Suppress("UNUSED")
class SearchTabsPagerAdapter(resources: Resources, fragmentManager: FragmentManager):
    BaseWrappedHeightPagerAdapter(resources, fragmentManager) {

    companion object {
        /**
         * These keys are both page positions and fragment keys; the title lookup maps a position
         * back to a key through keyAt.
         */
        const val ALL_ITEM = 0
        const val GAMES_ITEM = 1
        const val TEAMS_ITEM = 2
        const val TOURNAMENTS_ITEM = 3
    }

    init {
        fragments.put(ALL_ITEM, SearchResultFragment.newInstance())
        fragments.put(GAMES_ITEM, SearchResultFragment.newInstance())
        fragments.put(TEAMS_ITEM, SearchResultFragment.newInstance())
        fragments.put(TOURNAMENTS_ITEM, SearchResultFragment.newInstance())
    }

    /**
     * Keeps the page the pager shows at [position] as that position's fragment: after re-creation
     * it is the one the FragmentManager restored, not the one made in init, so [getItem] returns
     * the fragment on screen.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also { fragments.setValueAt(position, it as Fragment) }

    override fun getPageTitle(position: Int): CharSequence {
        // Any key not matched below falls back to the All tab title.
        @StringRes var stringResId = R.string.search_tab_all
        when(fragments.keyAt(position)) {
            GAMES_ITEM -> stringResId = R.string.search_tab_games
            TEAMS_ITEM -> stringResId = R.string.search_tab_teams
            TOURNAMENTS_ITEM -> stringResId = R.string.search_tab_tournaments
        }
        return resources.getString(stringResId)
    }
}
