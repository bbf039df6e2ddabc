package com.dorbeno.fscore.ui.common

import com.dorbeno.app.common.entity.gamedetails.TabType

/**
 * Implemented by a details host (or a page that forwards to it); a page calls it to switch the
 * host's pager to another tab.
 */
interface OnChangeTabListener {

    /**
     * Shows the tab of [tabType], if the host has one.
     */
    fun onChangeTab(tabType: TabType)
}
