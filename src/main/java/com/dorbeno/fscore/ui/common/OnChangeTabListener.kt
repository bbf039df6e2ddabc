package com.dorbeno.fscore.ui.common

import com.dorbeno.app.common.entity.gamedetails.TabType

/**
 * Implemented by a details host (or a page that passes the request on); a child page calls it to
 * ask the host to show another of its tabs.
 */
interface OnChangeTabListener {

    /**
     * Switches the host's pager to the tab of [tabType]; a host without that tab ignores it.
     */
    fun onChangeTab(tabType: TabType)
}
