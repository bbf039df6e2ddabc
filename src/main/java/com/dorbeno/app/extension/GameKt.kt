/*
 * Extension functions on Game and on lists of games and standings. They decide which game-detail
 * sections have enough data to show, build a score string, judge whether a live feed has stalled,
 * and turn flat lists into expandable groups for adapters. The section checks build on each other:
 * hasEnoughContentForDetailsTab calls hasEnoughContentForLiveCenterTab, which ORs the
 * single-section checks. Game lists are grouped first by formatted day and then by tournament,
 * while standings become one group ordered by position.
 */
package com.dorbeno.app.extension

import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

import com.dorbeno.android.core.extensions.orZero
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.GameChildItem
import com.dorbeno.app.common.entity.GamesTournamentGroupItem
import com.dorbeno.app.common.entity.HeaderGroupItem
import com.dorbeno.app.common.entity.SortMode
import com.dorbeno.app.common.entity.StandingsChildItem
import com.dorbeno.app.common.entity.StandingsGroupItem
import com.dorbeno.app.common.entity.gamedetails.GameResult
import com.dorbeno.app.common.entity.gamedetails.GameStatus
import com.dorbeno.app.db.entity.ShortGameData
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.Group
import com.dorbeno.uds.network.domain.StandingData
import com.dorbeno.uds.network.domain.StandingType
import com.dorbeno.uds.network.domain.State
import com.dorbeno.uds.network.domain.Tournament

import java.util.Date

const val F2F_DEFAULT_COUNT = 5
const val F2F_PREVIEW_COUNT = 1
const val SOCKET_DOWNTIME_DELAY_MINUTE = 2
/**
 * Two minutes in milliseconds: 1000 * 60 * 2 = 120000.
 */
const val DOWNTIME_DELAY: Long = 1000L * 60 * SOCKET_DOWNTIME_DELAY_MINUTE
/**
 * Four minutes in milliseconds: 1000 * 60 * (2 + 2) = 240000.
 */
const val DOWNTIME_START_DELAY: Long = 1000L * 60 * (2 + SOCKET_DOWNTIME_DELAY_MINUTE)


/**
 * Status starts as DRAW and changes only when the game has a score and teamId equals the host or
 * guest id. The scores are then passed with the chosen team's score first. A teamId matching
 * neither side, or a missing score, leaves DRAW. The !! throws if properties is null, so callers
 * must pass games that have properties.
 */
fun Game.createGameResult(teamId: String?): GameResult {
    val properties = properties
    var status = GameStatus.DRAW //ничья 0:0

    properties!!.score?.let {
        when (teamId) {
            properties.host.id -> {
                status = GameStatus.create(it.host, it.guest)
            }
            properties.guest.id -> {
                status = GameStatus.create(it.guest, it.host)
            }
        }
    }
    return GameResult(id = null, status = status)
}

/**
 * Gives the index of the first item whose game state equals state, -1 when none matches, and null
 * when items is null. Every item is cast to GameChildItem, so a group holding any other item type
 * throws.
 */
fun ExpandableGroup<*>.findPositionByState(state: State): Int? {
    return items?.indexOfFirst {
        (it as GameChildItem).game.state == state
    }
}

fun Game?.hasLineupsInfo(): Boolean = this?.properties?.lineups?.isNotEmpty() == true

/**
 * With no argument this overload is chosen, so the threshold is F2F_DEFAULT_COUNT.
 */
fun Game?.hasF2FInfo(): Boolean = hasF2FInfo(F2F_DEFAULT_COUNT)

/**
 * The comparison is strict: with minSize 5, one of host finished games, h2h or guest finished
 * games needs at least 6 entries. A single list that large is enough.
 */
fun Game?.hasF2FInfo(minSize: Int = 0): Boolean = this?.properties?.let {
    //минимальное кол-во записей >5 обоих F2F табов -> получение данных

    it.host.finishedGames?.size.orZero() > minSize ||
        it.h2h?.size.orZero() > minSize ||
        it.guest.finishedGames?.size.orZero() > minSize
} ?: false

fun Game?.hasF2FPreviewInfo() = hasF2FInfo(F2F_PREVIEW_COUNT)

/**
 * Needs a non-null liveZone and a status in Group.LIVE_STATUSES. Devices running API level
 * Build.VERSION_CODES.O always get false.
 */
fun Game?.hasLiveZoneInfo(): Boolean = this?.let {
    it.liveZone != null && Group.LIVE_STATUSES.contains(it.status) && Build.VERSION.SDK_INT != Build.VERSION_CODES.O //exclude android 8.0 from list of supported
} ?: false

fun Game?.hasTimelineInfo(): Boolean = this?.properties?.timelines?.isNotEmpty() == true

fun Game?.hasStatsInfo(): Boolean = this?.properties?.stats?.isNotEmpty() == true

// Downtime when the game has been running long enough and no update came within DOWNTIME_DELAY
fun Date.liveGameDowntime(startDateTime: Long, currentTime: Date = now): Boolean =
    currentTime.time.toSeconds() - startDateTime >= DOWNTIME_START_DELAY.toSeconds() &&
        currentTime.time - time > DOWNTIME_DELAY

/**
 * Builds "host divider guest" with a space on each side of the divider, for example scores 2 and 1
 * with ":" give "2 : 1". When color is given, one span colors the whole text. Without a score the
 * builder comes back empty.
 */
fun Game.setupScore(
    divider: String,
    color: Int? = null,
): SpannableStringBuilder {
    val builder = SpannableStringBuilder()
    properties?.score?.let {
        val hostScore = it.host.orZero()
        val guestScore = it.guest.orZero()

        val spanHostScore = SpannableString(hostScore.toString())
        val spanGuestScore = SpannableString(guestScore.toString())

        builder.append(spanHostScore)
        builder.append(" $divider ")
        builder.append(spanGuestScore)

        color?.let {
            builder.setSpan(
                ForegroundColorSpan(color),
                0,
                builder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
    return builder
}

/**
 * Both host and guest ids must be non-null and non-empty.
 */
fun Game?.hasTeamsInfo(): Boolean = this?.let {
    it.properties?.guest?.id.isNullOrEmpty().not() && it.properties?.host?.id.isNullOrEmpty().not()
} ?: false

fun Game?.hasGameSummaryInfo(): Boolean = this?.let {
    it.properties?.referee != null || it.stadium != null
} ?: false

fun Game?.hasFactsInfo(): Boolean = this?.let {
    !it.matchFacts.isNullOrEmpty()
} ?: false

/**
 * The checks run left to right and stop at the first one that is true.
 */
fun Game?.hasEnoughContentForLiveCenterTab(): Boolean = this?.let {
    hasTimelineInfo() || hasStatsInfo() || hasLiveZoneInfo() || hasFactsInfo() || hasF2FInfo() || hasGameSummaryInfo() ||
        hasStandingsPreviewInfo()
} ?: false

/**
 * Besides the live-center content, the details tab also accepts host or guest standings, not only
 * the total table.
 */
fun Game?.hasEnoughContentForDetailsTab(): Boolean = this?.let {
    hasEnoughContentForLiveCenterTab() || hasStandingsInfo() || hasF2FInfo()
} ?: false

fun Game?.hasOdds(): Boolean = this?.properties?.odds?.isNotEmpty() == true

/**
 * True when the first stage has a TOTAL, HOST or GUEST table.
 */
fun Game?.hasStandingsInfo(): Boolean = this?.hasStandingsInfo(
    arrayOf(
        StandingType.TOTAL,
        StandingType.HOST,
        StandingType.GUEST
    )
) ?: false

/**
 * Only a TOTAL table counts, so a first stage that has just a HOST table passes hasStandingsInfo
 * but not this check.
 */
fun Game?.hasStandingsPreviewInfo(): Boolean =
    this?.hasStandingsInfo(arrayOf(StandingType.TOTAL))
        ?: false

/**
 * Only the first stage of the season is examined, and later stages are ignored.
 */
fun Game?.hasStandingsInfo(standingTypes: Array<StandingType>): Boolean {
    if (this == null) {
        return false
    }
    val stages = season?.stages
    if (stages.isNullOrEmpty()) {
        return false
    }
    val currentStage = stages.firstOrNull() ?: return false
    // A first stage without properties or standings has no standings info.
    val standings = currentStage.properties?.standings ?: return false
    return standings.any { standingTypes.contains(it.type) }
}

/**
 * sortedWith is stable, so games with equal dates keep their input order.
 */
fun List<Game>.sortByMode(sortMode: SortMode): List<Game> {
    val comparator =
        if (sortMode == SortMode.ASC) compareBy<Game> { it.date } else compareByDescending { it.date }
    return sortedWith(comparator)
}

fun Game.toGameItem(tournament: Tournament?): GameChildItem {
    return GameChildItem(ShortGameData(tournament, this))
}

/**
 * Each formatted day gets a header, followed by one group per tournament sorted by tournament
 * name. For example, games on day A at 10:00 and 18:00 and on day B at 12:00 give two headers.
 * Days follow sortMode, but games inside a tournament group are always ascending by date. Games
 * with a null tournament produce no group.
 */
fun List<Game>.toGameItemsWithDateHeader(sortMode: SortMode): List<ExpandableGroup<*>> {
    if (isEmpty()) {
        return emptyList()
    }

    val formatTime = { time: Long -> GAMES_DATE_TIME_FORMATTER.format(Date(time.toMills())) }
    val expandableGroups = mutableListOf<ExpandableGroup<*>>()

    // Keeps one game per formatted day, and that game's date decides where the day goes in the
    // sort.
    val filteredUniqueGames = distinctBy { formatTime(it.date) }
    filteredUniqueGames.sortByMode(sortMode).forEach { game ->
        expandableGroups.add(HeaderGroupItem(title = formatTime(game.date)))
        // Rescans the whole list for each day, so the work grows with days times games.
        val filteredItems = filter { formatTime(it.date) == formatTime(game.date) }
        val uniqueTournaments = filteredItems.distinctBy { it.tournament?.id }
        uniqueTournaments.sortedBy { it.tournament?.name }.forEach {
            it.tournament?.let { tournament ->
                expandableGroups.add(
                    GamesTournamentGroupItem(
                        id = tournament.id,
                        iso = tournament.category.iso,
                        title = tournament.name,
                        items = filteredItems.filter { item -> item.tournament?.id == tournament.id }
                            .sortedBy { item -> item.date }
                            .map { gameItem -> gameItem.toGameItem(gameItem.tournament) }
                    )
                )
            }
        }
    }
    return expandableGroups
}

/**
 * Children are ordered by position, and the team ids and highlight flag are passed unchanged to
 * every child.
 */
fun List<StandingData>.toStandingItem(
    hostTeamId: String? = null,
    guestTeamId: String? = null,
    positionHighlighted: Boolean = false,
): StandingsGroupItem {
    return StandingsGroupItem(items = sortedBy { it.position }.map {
        StandingsChildItem(
            standingData = it,
            hostTeamId = hostTeamId,
            guestTeamId = guestTeamId,
            positionHighlighted = positionHighlighted
        )
    })
}

fun List<StandingData>.toStandingItems(
    hostTeamId: String? = null,
    guestTeamId: String? = null,
    positionHighlighted: Boolean = false,
): List<ExpandableGroup<*>> {
    val expandableGroups = mutableListOf<ExpandableGroup<*>>()
    // An empty list yields an empty result, and otherwise exactly one group is added.
    if (isNotEmpty()) {
        expandableGroups.add(
            toStandingItem(
                hostTeamId = hostTeamId,
                guestTeamId = guestTeamId,
                positionHighlighted = positionHighlighted
            )
        )
    }
    return expandableGroups
}
