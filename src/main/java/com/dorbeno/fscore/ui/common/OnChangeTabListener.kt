package com.dorbeno.fscore.ui.common

import com.dorbeno.app.common.entity.gamedetails.TabType

/**
 * Implemented by a details host (or a page that passes the request on); a child page calls it to
 * ask the host to show another of its tabs.
 * Implemented by a details host (or a page that forwards to it); a page calls it to switch the
 * host's pager to another tab.
 */
interface OnChangeTabListener {

    /**
     * Switches the host's pager to the tab of [tabType]; a host without that tab ignores it.
     * Shows the tab of [tabType], if the host has one.
     */
    fun onChangeTab(tabType: TabType)
}
