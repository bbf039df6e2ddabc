/*
 * Builds result sections from a remote search response: teams first, then tournaments, each under
 * a single header. Subclasses only provide the two header title string resources, and invoke does
 * all the grouping.
 */
package com.dorbeno.app.domain.search

import androidx.annotation.StringRes
import com.dorbeno.app.common.entity.search.SearchHeaderGroupItem
import com.dorbeno.app.common.entity.search.SearchResult
import com.dorbeno.app.common.entity.search.SearchTeamChildItem
import com.dorbeno.app.common.entity.search.SearchTournamentChildItem
import com.dorbeno.app.common.entity.search.SearchType
import com.dorbeno.uds.network.api.SearchResponse

abstract class FilterRemoteSearchUseCase {

    operator fun invoke(searchResponse: SearchResponse): List<SearchResult> {
        val searchResults = mutableListOf<SearchResult>()

        // A null or empty list adds no section, so the result holds zero, one or two entries. For
        // example, no teams and two tournaments give one TOURNAMENTS result whose header holds two
        // children.
        searchResponse.teams?.apply {
            if (isNotEmpty()) {
                searchResults.add(
                    SearchResult(
                        SearchType.TEAMS, mutableListOf(
                            SearchHeaderGroupItem(
                                getTeamSearchTabTitleResId(),
                                items = searchResponse.teams!!.map { SearchTeamChildItem(it) })
                        )
                    )
                )
            }
        }

        searchResponse.tournaments?.apply {
            if (isNotEmpty()) {
                searchResults.add(
                    SearchResult(
                        SearchType.TOURNAMENTS, mutableListOf(
                            SearchHeaderGroupItem(
                                getTournamentSearchTabTitleResId(),
                                items = searchResponse.tournaments!!.map { SearchTournamentChildItem(it) })
                        )
                    )
                )
            }
        }
        // When both sections exist, TEAMS always comes before TOURNAMENTS.
        return searchResults
    }

    /**
     * Must return a string resource id, which is used as the teams header title.
     */
    @StringRes
    abstract fun getTeamSearchTabTitleResId(): Int

    /**
     * Must return a string resource id, which is used as the tournaments header title.
     */
    @StringRes
    abstract fun getTournamentSearchTabTitleResId(): Int
}
