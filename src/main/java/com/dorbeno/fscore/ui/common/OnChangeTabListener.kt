package com.dorbeno.fscore.ui.common

import com.dorbeno.app.common.entity.gamedetails.TabType

/**
 * Implemented by a details host (game, team, tournament) and the pages that pass the request on; a
 * child page calls it to have the host switch to another tab.
 */
interface OnChangeTabListener {

    /**
     * Switches the host to the tab showing [tabType].
     */
    fun onChangeTab(tabType: TabType)
}
