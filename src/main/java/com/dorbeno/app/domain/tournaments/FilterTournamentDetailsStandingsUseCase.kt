/*
 * Turns tournament responses into list data: one overload orders seasons from newest to oldest,
 * and three build ExpandableGroup lists of standings tables. Seasons are compared through
 * parseYears, which expands a two-digit first year with formatYear. The standings overloads either
 * keep every table of the chosen StandingType, put a HeaderGroupItem named after each entity
 * before its table, or take the first tournament's TOTAL table sorted by position and cut to a
 * limit. No state is kept between calls.
 */
package com.dorbeno.app.domain.tournaments

import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.HeaderGroupItem
import com.dorbeno.app.common.entity.StandingsGroupItem
import com.dorbeno.app.extension.toStandingItem
import com.dorbeno.app.extension.toStandingItems
import com.dorbeno.uds.network.api.GetTournamentOverviewResponse
import com.dorbeno.uds.network.api.GetTournamentStandingResponse
import com.dorbeno.uds.network.domain.Season
import com.dorbeno.uds.network.domain.Standing
import com.dorbeno.uds.network.domain.StandingData
import com.dorbeno.uds.network.domain.StandingProperties
import com.dorbeno.uds.network.domain.StandingType
import com.dorbeno.uds.network.domain.TournamentStanding
import java.util.Calendar

class FilterTournamentDetailsStandingsUseCase {

    /**
     * Pads single digits with a zero, so 5 becomes "05" while 19 stays "19".
     */
    private fun formatYear(value: Int): String =
        if (value > 9) {
            value.toString()
        } else {
            "0$value"
        }

    /**
     * Uses only the first TOTAL standing found; returns null when there is none or its
     * standingData is null.
     */
    private fun parseStandingData(standings: List<Standing>): List<StandingData>? {
        val totalStanding = standings.find { standing ->
            standing.type == StandingType.TOTAL
        }
        return totalStanding?.standingData?.sortedBy { it.position }
    }

    // Turns the first two-digit year of a season such as "19/20" into a full year.
    private fun parseYears(years: String?): Int? {
        return if (years != null) {
            // Two-digit current year, for example 24 in 2024.
            val currentYear = Calendar.getInstance().get(Calendar.YEAR) - 2000
            val firstYearNumber = years.split("/")
                                       .firstOrNull()
                ?.toIntOrNull()
            // With current year 24, "19/20" picks "20" (24 < 19 is false) giving 2019, while
            // "98/99" picks "19" giving 1998.
            val centuryFirstNumber = if (currentYear < firstYearNumber ?: 0) "19" else "20"
            // When the first part is not a number this builds "20null", so toIntOrNull below
            // returns null.
            val firstYearString = centuryFirstNumber + firstYearNumber?.let { formatYear(it) }
            firstYearString.toIntOrNull()
        } else null
    }

    // Seasons ordered from the newest to the oldest.
    operator fun invoke(tournamentOverview: GetTournamentOverviewResponse): List<Season> {
        // Seasons whose year parses to null compare lower than any year, so with the reversed
        // order they end up last.
        return (tournamentOverview.seasons ?: listOf()).sortedWith(Comparator { o1, o2 ->
            compareValues(parseYears(o2.year), parseYears(o1.year))
        })
    }

    operator fun invoke(
        standingType: StandingType,
        standingResponse: GetTournamentOverviewResponse?,
    ): List<ExpandableGroup<*>> {
        val groupItems = mutableListOf<ExpandableGroup<*>>()

        val items = mutableListOf<StandingsGroupItem>()
        // Throws NullPointerException when the response, its standing list or an entity's
        // properties is null.
        standingResponse?.standing!!.forEach { entity ->

            entity.properties!!.standings?.filter {
                it.type == standingType
            }?.forEach { standing ->
                items.add((standing
                    .standingData)
                    ?.toStandingItem(null, null, true) ?: return@forEach)
            }

        }
        groupItems.addAll(items)
        return groupItems
    }

    operator fun invoke(
        standingType: StandingType,
        standingResponse: GetTournamentStandingResponse?,
        titlePrefixResId: Int?,
    ): List<ExpandableGroup<*>> {
        val groupItems = mutableListOf<ExpandableGroup<*>>()

        val items = mutableListOf<ExpandableGroup<*>>()
        // Groups follow entity name order; each matching table is preceded by a header carrying
        // that name, and a null standingData throws at the !! below.
        standingResponse?.standing!!.sortedBy { it.name }.forEach { entity ->
            entity.properties!!.standings?.forEach { standing ->
                if (standing.type == standingType) {
                    items.add(HeaderGroupItem(titlePrefixResId, entity.name))
                    val standingItem =
                        standing.standingData?.toStandingItem(
                            null,
                            null,
                            true
                        )
                    items.add(standingItem!!)
                }
            }
        }
        groupItems.addAll(items)
        return groupItems
    }

    operator fun invoke(
        tournamentStandings: List<TournamentStanding>,
        limit: Int,
        titlePrefixResId: Int,
    ): List<ExpandableGroup<*>> {
        // Only the first tournament's properties are read, so an empty input has nothing to show.
        if (tournamentStandings.isEmpty()) return listOf()

        val tournamentStandingProperties: StandingProperties =
            tournamentStandings.first().properties!!
        val standings = tournamentStandingProperties.standings ?: return listOf()
        val groupItems = mutableListOf<ExpandableGroup<*>>()
        // take(limit) trims the position-sorted rows before conversion, for example limit 3 keeps
        // positions 1 to 3.
        val standingsData = parseStandingData(standings)?.take(limit)?.toStandingItems()
        // The header is added only when at least one row exists, so a missing TOTAL table yields
        // an empty list.
        if (!standingsData.isNullOrEmpty()) {
            groupItems.add(HeaderGroupItem(titlePrefixResId))
            groupItems.addAll(standingsData)
        }
        return groupItems
    }

}
