/*
 * Turns a network Game into a Room row keyed by the game id, flattening the first two statistic
 * entries into host and guest scores and red cards. The secondary constructor calls the companion
 * helpers and stamps lastUpdateAt with getNow() at build time.
 */
package com.dorbeno.app.common.entity.live

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dorbeno.app.extension.getNow
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.Statistic
import com.dorbeno.uds.network.domain.Status
import java.util.Date

@Entity(tableName = "liveMatchEvent")
data class LiveMatchEvent(
    val tournamentId: String,
    val cardsHost: Int = 0,
    val cardsGuest: Int = 0,
    val date: Long = 0,
    val liveZoneId: Int?,
    @PrimaryKey val id: String,
    val minute: Int = 0,
    val stoppageTime: String?,
    val scoreHost: Int?,
    val scoreGuest: Int?,
    val state: String,
    val status: String,
    val lastUpdateAt: Date,
) {
    /**
     * A null state or tournament id throws here, a null status becomes LIVE, and a null minute
     * becomes 0. scoreHost stays null without a first statistic entry, while scoreGuest falls back
     * to 0.
     */
    constructor(game: Game) : this(
        tournamentIdOf(game = game),
        cardsHostOf(game = game),
        cardsGuestOf(game = game),
        game.date,
        game.liveZone,
        game.id,
        game.minute ?: 0,
        game.stoppageTime,
        (game.properties?.statistic?.getOrNull(0))?.goalsScored,
        guestStatisticOf(game = game)?.goalsScored ?: 0,
        game.state!!.name,
        game.status?.name ?: Status.LIVE.name,
        getNow(),
    )

    companion object {
        // The guest statistic is only read when the list holds more than one entry.
        private fun guestStatisticOf(game: Game): Statistic? =
            game.properties?.statistic?.takeIf { it.size != 0 && it.size != 1 }
                ?.getOrNull(1)

        // A one-entry statistic list gives 0 guest red cards.
        private fun cardsGuestOf(game: Game): Int = guestStatisticOf(game = game)?.redCards ?: 0
        // An empty statistic list yields 0, as a missing one does.
        private fun cardsHostOf(game: Game): Int =
            (game.properties?.statistic?.getOrNull(0))?.redCards ?: 0

        // Throws when the tournament or its id is null.
        private fun tournamentIdOf(game: Game): String = game.tournament?.id!!
    }
}
