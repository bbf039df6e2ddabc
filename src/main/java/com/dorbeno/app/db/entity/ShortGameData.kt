/*
 * Flattens a match record into a flat Parcelable row of scores, team identities, red cards, timing
 * and status, so it can be written to a Parcel. Three secondary constructors all feed the one
 * primary constructor. One reads everything from a Game, one takes the tournament separately from
 * the Game, and one builds a reduced row from a head-to-head H2h record. Each stamps lastUpdateAt
 * from now and builds the host and guest Team values with an "Unknown" name fallback.
 */
package com.dorbeno.app.db.entity

import android.os.Parcelable
import com.dorbeno.app.common.entity.Team
import com.dorbeno.app.common.entity.TeamType
import com.dorbeno.app.extension.isTodayDate
import com.dorbeno.app.extension.now
import com.dorbeno.app.extension.toMills
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.H2h
import com.dorbeno.uds.network.domain.State
import com.dorbeno.uds.network.domain.Status
import com.dorbeno.uds.network.domain.Tournament
import kotlinx.android.parcel.Parcelize
import java.util.Date
import kotlinx.android.parcel.RawValue

@Parcelize
data class ShortGameData(val id: String,
                         val tournamentId: String?,
                         val tournamentName: String? = null,
                         val scoreHost: Int?,
                         val scoreGuest: Int?,
                         val imageHost: String?,
                         val imageGuest: String?,
                         val hostTeam: Team,
                         val guestTeam: Team,
                         val redCardHost: Int?,
                         val redCardGuest: Int?,
                         val state: State? = null,
                         val status: Status? = null,
                         val minute: Int? = 0,
                         val stoppageTime: @RawValue Any? = null,
                         val date: Long = 0,
                         var isToday: Boolean = false,
                         var isEsport: Boolean? = false,
                         var lastUpdateAt: Date,
                         val videoId: Long? = null) : Parcelable {

    /**
     * Tournament id and name come from game.tournament. game.properties and its host and guest
     * must be non-null, because the !! throws NullPointerException otherwise; a null team name
     * becomes "Unknown" instead. Red cards are read by position: statistic[0] is the host and
     * statistic[1] the guest, so a one-entry list gives redCardGuest = null. isToday is computed
     * once here from game.date and is not recomputed later.
     */
    constructor(game: Game) : this(id = game.id,
            tournamentId = game.tournament?.id,
            tournamentName = game.tournament?.name,
            scoreHost = game.properties?.score?.host,
            scoreGuest = game.properties?.score?.guest,
            imageHost = game.properties?.host?.image,
            imageGuest = game.properties?.guest?.image,
            hostTeam = Team(type = TeamType.HOST,
                    id = game.properties?.host!!.id,
                    name = game.properties?.host!!.name ?: "Unknown"),
            guestTeam = Team(type = TeamType.GUEST,
                    id = game.properties?.guest!!.id,
                    name = game.properties?.guest!!.name ?: "Unknown"),
            redCardHost = game.properties?.statistic?.firstOrNull()?.redCards,
            redCardGuest = game.properties?.statistic?.getOrNull(1)?.redCards,
            state = game.state,
            status = game.status,
            minute = game.minute,
            stoppageTime = game.stoppageTime,
            date = game.date,
            isToday = isTodayDate(game.date.toMills()),
            isEsport = game.esport,
            lastUpdateAt = now,
            videoId = game.videoId)

    /**
     * Same mapping as the Game-only constructor, except tournament id and name come from the
     * passed tournament rather than game.tournament. Passing null leaves both null even when the
     * game carries its own tournament.
     */
    constructor(tournament: Tournament?, game: Game) : this(id = game.id,
            tournamentId = tournament?.id,
            tournamentName = tournament?.name,
            scoreHost = game.properties?.score?.host,
            scoreGuest = game.properties?.score?.guest,
            imageHost = game.properties?.host?.image,
            imageGuest = game.properties?.guest?.image,
            hostTeam = Team(type = TeamType.HOST,
                    id = game.properties?.host!!.id,
                    name = game.properties?.host!!.name ?: "Unknown"),
            guestTeam = Team(type = TeamType.GUEST,
                    id = game.properties?.guest!!.id,
                    name = game.properties?.guest!!.name ?: "Unknown"),
            redCardHost = game.properties?.statistic?.firstOrNull()?.redCards,
            redCardGuest = game.properties?.statistic?.getOrNull(1)?.redCards,
            state = game.state,
            status = game.status,
            minute = game.minute,
            stoppageTime = game.stoppageTime,
            date = game.date,
            isToday = isTodayDate(game.date.toMills()),
            isEsport = game.esport,
            lastUpdateAt = now,
            videoId = game.videoId)

    /**
     * h2h.properties and its host and guest are read without safe calls, so only score, statistic
     * and team names are treated as possibly missing. status, minute, stoppageTime, isEsport and
     * videoId are never passed, so they keep their defaults (null, 0, null, false, null). isToday
     * stays false whatever the date.
     */
    constructor(tournament: Tournament, h2h: H2h) : this(id = h2h.id,
            tournamentId = tournament.id,
            tournamentName = tournament.name,
            scoreHost = h2h.properties.score?.host,
            scoreGuest = h2h.properties.score?.guest,
            imageHost = h2h.properties.host.image,
            imageGuest = h2h.properties.guest.image,
            hostTeam = Team(type = TeamType.HOST,
                    id = h2h.properties.host.id,
                    name = h2h.properties.host.name ?: "Unknown"),
            guestTeam = Team(type = TeamType.GUEST,
                    id = h2h.properties.guest.id,
                    name = h2h.properties.guest.name ?: "Unknown"),
            redCardHost = h2h.properties.statistic?.firstOrNull()?.redCards,
            redCardGuest = h2h.properties.statistic?.getOrNull(1)?.redCards,
            state = h2h.state,
            date = h2h.date,
            lastUpdateAt = now)
}
