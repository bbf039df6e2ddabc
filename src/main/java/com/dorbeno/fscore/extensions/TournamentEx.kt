/*
 * Turns tournaments into display group items, one per named tournament with at least one game, in
 * input order.
 */
package com.dorbeno.fscore.extensions

import com.dorbeno.android.core.extensions.debug
import com.dorbeno.app.common.entity.GameChildItem
import com.dorbeno.app.common.entity.TournamentGroupItem
import com.dorbeno.app.common.entity.TournamentGroupItem.Type.GENERAL
import com.dorbeno.app.db.entity.ShortGameData
import com.dorbeno.uds.network.domain.Tournament

fun List<Tournament>.toTournamentsGroup(
    isDesc: Boolean = false
): ArrayList<TournamentGroupItem> {

    // Dropping unnamed tournaments here is what makes the name!! assertion below hold.
    val tournaments = filter { it.name != null }

    debug(this, "tournaments: $tournaments")

    val tournamentGroupItems = ArrayList<TournamentGroupItem>()

    // Null or empty games give null or empty items, and the trailing filter removes those groups;
    // empty input returns an empty list.
    val groups = tournaments.map { tournament ->
        TournamentGroupItem(
            tournament.id,
            tournament.category,
            false,
            topIndex = tournament.topIndex,
            type = GENERAL,
            title = tournament.name!!,
            items = tournament.games?.map { GameChildItem(ShortGameData(it)) }
        )
    }.filter { group -> !group.items.isNullOrEmpty() }
    tournamentGroupItems.addAll(groups)

    return tournamentGroupItems
}
