/*
 * Fills in the two title hooks of the shared remote search use case with this app's string
 * resources for the team and tournament tabs.
 */
package com.dorbeno.fscore.domain.search

import com.dorbeno.app.domain.search.FilterRemoteSearchUseCase
import com.dorbeno.fscore.R

class FilterRemoteSearchUseCaseImpl : FilterRemoteSearchUseCase() {

    override fun getTeamSearchTabTitleResId(): Int = R.string.search_result_list_teams_header
    override fun getTournamentSearchTabTitleResId(): Int = R.string.search_tab_tournaments
}
