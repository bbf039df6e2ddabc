/*
 * Builds the standings lists for a game's details screen from the season stages carried on the
 * Game, each wrapped in a MutableLiveData. invoke chooses by view type. PREVIEW reads one total
 * table and keeps only the rows of the game's two teams. GENERAL walks every stage and passes its
 * standings to toStandings, which turns them into group items with headers.
 */
package com.dorbeno.app.domain.games

import android.text.TextUtils
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.HeaderGroupItem
import com.dorbeno.app.common.entity.StandingsGroupItem
import com.dorbeno.app.common.entity.StandingsViewType
import com.dorbeno.app.common.entity.StandingsViewType.GENERAL
import com.dorbeno.app.common.entity.StandingsViewType.PREVIEW
import com.dorbeno.app.extension.toStandingItem
import com.dorbeno.app.extension.toStandingItems
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.Standing
import com.dorbeno.uds.network.domain.StandingType
import com.dorbeno.uds.network.domain.StandingType.TOTAL

class FilterGameDetailsStandingsUseCase {

    /**
     * True only for a single character that is not a digit. For example, "A" gives true, while "7"
     * and "AB" give false. Such a name gets the title prefix resource in its header.
     */
    private fun String.shortName(): Boolean = !TextUtils.isDigitsOnly(this) && this.length == 1

    // Standings of the tournament's own stage come first, the other stages follow with a header each.
    private fun List<Standing>.toStandings(
        standingType: StandingType,
        game: Game,
        stageName: String,
        @StringRes titlePrefixResId: Int,
    ): List<ExpandableGroup<*>> {
        // standings gathers items of the stage named like the tournament. results gathers
        // header-and-item pairs of other stages and is appended last.
        val standings = mutableListOf<ExpandableGroup<*>>()
        val results = mutableListOf<ExpandableGroup<*>>()
        forEach { standingItem ->
            if (standingItem.type != standingType) return@forEach
            val properties = game.properties
            val stageItem: StandingsGroupItem?
            when (stageName == game.tournament?.name) {
                true -> {
                    // The host and guest ids mark the game's two teams. properties and the built
                    // item must not be null, or the double-bang throws.
                    stageItem = standingItem.standingData?.toStandingItem(
                        properties!!.host.id,
                        properties.guest.id,
                    )
                    standings.add(stageItem!!)
                }
                else -> {
                    // Other stages get the position highlighted, and each matching standing is
                    // preceded by its own header.
                    stageItem = standingItem.standingData?.toStandingItem(
                        properties!!.host.id,
                        properties.guest.id,
                        positionHighlighted = true,
                    )
                    val titleItem = if (stageName.shortName()) {
                        HeaderGroupItem(titleResId = titlePrefixResId, title = stageName)
                    } else {
                        HeaderGroupItem(title = stageName)
                    }
                    results.add(titleItem)
                    results.add(stageItem!!)
                }
            }
        }
        standings.addAll(results)
        return standings
    }

    operator fun invoke(
        standingsViewType: StandingsViewType,
        standingType: StandingType,
        game: Game,
        @StringRes titlePrefixResId: Int,
    ): MutableLiveData<List<ExpandableGroup<*>>> {
        val stages = game.season?.stages
        // A missing season and an empty stage list both give an empty list, whatever the view
        // type.
        if (stages.isNullOrEmpty()) {
            return MutableLiveData(emptyList())
        }
        when (standingsViewType) {
            PREVIEW -> {
                val properties = game.properties
                // Only the first TOTAL standing of the first stage is used. A null anywhere along
                // this chain gives an empty list.
                val lastResult = stages.first()
                    ?.properties
                    ?.standings
                    ?.firstOrNull { it.type == TOTAL }
                    ?.standingData
                    ?.filter { it.team.id == properties!!.host.id || it.team.id == properties.guest.id }
                    ?.sortedBy { it.position }
                val lastResultItems = lastResult?.toStandingItems(
                    properties!!.host.id,
                    properties.guest.id,
                )
                return MutableLiveData(lastResultItems.orEmpty())
            }
            GENERAL -> {
                val results = mutableListOf<ExpandableGroup<*>>()
                // Output follows stage names in sorted order. Every stage must have properties,
                // standings and a name.
                stages.sortedBy { it.name }.forEach { stage ->
                    val standings = stage.properties!!.standings
                    val stageName = stage.name!!
                    results.addAll(standings!!.toStandings(standingType, game, stageName, titlePrefixResId))
                }
                return MutableLiveData(results)
            }
        }
    }
}
