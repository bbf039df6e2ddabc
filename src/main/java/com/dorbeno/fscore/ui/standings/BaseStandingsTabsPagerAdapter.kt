/*
 * Base pager adapter for the standings tabs: setup asks the subclass, through newInstance, to
 * create the total, host and guest pages under the fixed keys 0, 1 and 2, and getPageTitle turns
 * the key stored at a page position back into a tab title.
 */
package com.dorbeno.fscore.ui.standings

import android.content.res.Resources

import androidx.fragment.app.FragmentManager

import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.common.BaseWrappedHeightPagerAdapter
import com.dorbeno.uds.network.domain.StandingType

abstract class BaseStandingsTabsPagerAdapter(
    resources: Resources,
    fragmentManager: FragmentManager
) : BaseWrappedHeightPagerAdapter(resources, fragmentManager) {
  companion object {
    const val TOTAL_ITEM = 0
    const val HOST_ITEM = 1
    const val GUEST_ITEM = 2
  }

  fun setup() {
    newInstance(TOTAL_ITEM, StandingType.TOTAL)
    newInstance(HOST_ITEM, StandingType.HOST)
    newInstance(GUEST_ITEM, StandingType.GUEST)
  }

  override fun getPageTitle(position: Int): CharSequence {
    return resources.getString(
        when (fragments.keyAt(position)) {
          TOTAL_ITEM -> R.string.standings_tab_total
          HOST_ITEM -> R.string.standings_tab_host
          GUEST_ITEM -> R.string.standings_tab_guest
          else -> R.string.standings_tab_total
        }
    )
  }


  abstract fun newInstance(item: Int, standingType: StandingType)
}
