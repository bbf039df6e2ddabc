/*
 * Turns a teams response into TeamItem rows sorted by team name, returning an empty list when the
 * response or its teams are null.
 */
package com.dorbeno.app.domain.tournaments

import com.dorbeno.android.core.entity.ItemMarker
import com.dorbeno.app.common.entity.TeamItem
import com.dorbeno.uds.network.api.GetTournamentTeamsResponse

class FilterTournamentDetailsTeamsUseCase {

    operator fun invoke(getTournamentTeamsResponse: GetTournamentTeamsResponse?): List<ItemMarker> {
        val teams = getTournamentTeamsResponse?.teams ?: return emptyList()
        return teams.sortedBy { it.name }
            .map {
                TeamItem(it)
            }
    }
}
