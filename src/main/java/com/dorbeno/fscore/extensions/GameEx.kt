/*
 * Helpers that tell which detail sections a game can show, build a colored score string, and turn
 * a flat game list into sorted tournament groups. The has* checks read the game's tab list, match
 * facts, season stages or properties, and return false for a null game. toTournamentsGroup drops
 * games without a tournament name and groups the rest by tournament id. It orders each group's
 * games by date, then sorts the groups by topIndex and breaks ties with a key built from
 * getSearchTitle and addAdditionalCodeIfEnglish.
 */
package com.dorbeno.fscore.extensions

import android.graphics.Color
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.orZero
import com.dorbeno.app.common.entity.GameChildItem
import com.dorbeno.app.common.entity.TournamentGroupItem
import com.dorbeno.app.db.entity.ShortGameData
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.Group
import com.dorbeno.uds.network.domain.StandingType
import com.dorbeno.uds.network.domain.Tab

/**
 * Blank or missing names are replaced with the highest char so they sort last.
 */
fun getSearchTitle(name: String?): String =
        if (name == null || name.isBlank()) {
            '\uffff'.toString()
        } else {
            name
        }

/**
 * Looks only at the first code point, so a title starting with an ASCII digit or letter both count
 * as Basic Latin.
 */
fun addAdditionalCodeIfEnglish(title: String): Boolean = Character.UnicodeBlock.of(title.codePointAt(0)) == Character.UnicodeBlock.BASIC_LATIN

fun Game?.hasStandingsInfo(): Boolean = this?.tabs?.contains(Tab.STANDINGS) ?: false

fun Game?.hasFactsInfo(): Boolean = this?.matchFacts?.isNotEmpty() == true

fun Game?.hasF2FInfo(): Boolean = this?.tabs?.contains(Tab.H2H) ?: false

fun Game?.hasStatsInfo(): Boolean = this?.tabs?.contains(Tab.STATS) ?: false

/**
 * True when the tab list contains LINEUPS.
 */
fun Game?.hasTimelineInfo(): Boolean = this?.tabs?.contains(Tab.LINEUPS) ?: false

/**
 * All four must hold: a non-null game, a liveZone, a status in Group.LIVE_STATUSES, and a device
 * not on API level O.
 */
fun Game?.hasLiveZoneInfo(): Boolean = this != null && liveZone != null && Group.LIVE_STATUSES.contains(status) && Build.VERSION.SDK_INT != Build.VERSION_CODES.O

/**
 * Either a referee in properties or a stadium is enough.
 */
fun Game?.hasGameSummaryInfo(): Boolean = this != null && (properties?.referee != null || stadium != null)

/**
 * Both the host and the guest need a non-empty id; a missing properties object fails the first
 * check.
 */
fun Game?.hasTeamsInfo(): Boolean {
    if (this == null) return false
    if (properties?.guest?.id.isNullOrEmpty()) return false
    if (properties?.host?.id.isNullOrEmpty()) return false

    return true
}

fun Game?.hasStandingsInfo(standingTypes: Array<StandingType>): Boolean {
    // No season, no stages or an empty stage list all give false.
    val season = this?.season ?: return false
    val stages = season.stages

    if (stages.isNullOrEmpty()) return false
    val stage = stages.firstOrNull() ?: return false

    // Only the first stage is checked; a stage without properties or standings has none.
    return stage.properties?.standings.orEmpty().any {
        standingTypes.contains(it.type)
    }
}

/**
 * Only the TOTAL standing type counts for the preview.
 */
fun Game?.hasStandingsPreviewInfo(): Boolean = hasStandingsInfo(arrayOf(StandingType.TOTAL))

/**
 * Returns if tab has enough content to be shown
 */
fun Game?.hasEnoughContentForInfoTab(): Boolean = this?.tabs?.contains(Tab.INFO) ?: false

/**
 * Setups score for games.
 * Score for winner will be colored in green.
 * If games have draw, both scores are colored in white.
 *
 * @param divider divider between host and guest scores
 * @return score with setup
 */
fun Game.setupScore(divider: String): SpannableStringBuilder {
    val spannableStringBuilder = SpannableStringBuilder()
    // The span covers the whole string, from 0 to its length.
    val setColor = { spannableString: SpannableString, color: Int ->
        spannableString.setSpan(ForegroundColorSpan(color), 0, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    // With no score, the builder stays empty and is returned as is.
    properties?.score?.let {
        // A missing side counts as 0, so host null and guest 2 gives "0 <divider> 2" with the 2 in
        // green.
        val host = it.host.orZero()
        val guest = it.guest.orZero()
        val hostSS = SpannableString("$host")
        val guestSS = SpannableString("$guest")

        when {
            host > guest -> setColor(hostSS, Color.GREEN)
            host < guest -> setColor(guestSS, Color.GREEN)
            else -> {
                setColor(hostSS, Color.WHITE)
                setColor(guestSS, Color.WHITE)
            }
        }

        spannableStringBuilder.append(hostSS)
        spannableStringBuilder.append(" $divider ")
        spannableStringBuilder.append(guestSS)
    }

    return spannableStringBuilder
}

fun List<Game>.toTournamentsGroup(isDesc: Boolean = false, isForFavorites: Boolean = false): ArrayList<TournamentGroupItem> {
    val validGames = ArrayList<Game>()

    forEach {
        if (it.tournament?.name != null) {
            validGames.add(it)
        }
    }

    // groupBy keeps the order in which each tournament id first appears.
    val groupedGames = validGames.groupBy { it.tournament?.id }
    debug(this, "tournaments: $groupedGames")

    val tournaments = ArrayList<TournamentGroupItem>()

    // One builder is shared by every sort-key call and is cleared at the start of each call.
    val sb = StringBuilder()

    tournaments.addAll(groupedGames.map { (_, games) ->
        val game = games[0]

        // The group's first game supplies the tournament fields. A missing topIndex becomes
        // Int.MAX_VALUE, so those tournaments sort after all ranked ones.
        TournamentGroupItem(game.tournament?.id!!,
                game.tournament?.category,
                false,
                game.tournament?.topIndex
                        ?: Int.MAX_VALUE,
                TournamentGroupItem.Type.GENERAL,
                game.tournament?.name!!,
                games.sortedWith(
                    if (isDesc) {
                        compareByDescending<Game> { it.date }
                    } else {
                        compareBy<Game> { it.date }
                    }
                ).map {
                    debug(this, "game: $it")
                    GameChildItem(ShortGameData(it), isForFavorites)
                })
    }.sortedBy {
        sb.clear()

        sb.append(getSearchTitle(it.category?.name))

        // Titles starting with a digit and Latin titles get extra high chars so they sort after the others
        if (it.title.firstOrNull()?.isDigit() == true) {
            sb.append(if (addAdditionalCodeIfEnglish(it.title)) '\uffff' else "").append('\uffff')
        } else {
            sb.append(if (addAdditionalCodeIfEnglish(it.title)) '\uffff' else "")
        }

        sb.append(it.title)

        sb.toString()
    }.sortedBy {
        it.topIndex
    }.filter {
        // Groups whose item list is empty are dropped after sorting.
        it.items!!.isNotEmpty()
    })

    return tournaments
}
