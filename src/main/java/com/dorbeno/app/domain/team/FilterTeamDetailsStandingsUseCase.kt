/*
 * Turns a team's tournaments into display data. The first invoke keeps tournaments whose first
 * season has a non-empty standing, then orders them. The second invoke turns one such tournament's
 * standings of a chosen type into expandable groups. The second reads season.standing with !!, so
 * it relies on input like the first invoke's output.
 */
package com.dorbeno.app.domain.team

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.HeaderGroupItem
import com.dorbeno.app.extension.toStandingItem
import com.dorbeno.uds.network.domain.StandingType
import com.dorbeno.uds.network.domain.Tournament

class FilterTeamDetailsStandingsUseCase {

    operator fun invoke(rawTournaments: List<Tournament>?): LiveData<List<Tournament>> {
        return if (rawTournaments != null) {
            // Only the first season is checked, so tournaments with no seasons or an empty
            // standing list are dropped.
            val filtered = rawTournaments
                .filter {
                    val season = it.seasons?.firstOrNull()
                    season?.standing != null && season.standing!!.isNotEmpty()
                }
            val hasIndex = filtered.filter { it.topIndex != null  }
            val withoutIndex = filtered.filter { it.topIndex == null }
            val result = mutableListOf<Tournament>()
            // Indexed tournaments come first in ascending topIndex order, then the rest
            // alphabetically by name; e.g. indices 3 and 1 plus names B and A give 1, 3, A, B.
            result.addAll(hasIndex.sortedBy { it.topIndex })
            result.addAll(withoutIndex.sortedBy { it.name })
            MutableLiveData(result)
        } else {
            MutableLiveData(emptyList())
        }
    }

    operator fun invoke(
        standingType: StandingType,
        tournament: Tournament?,
        teamId: String?,
        titlePrefixResId: Int
    ): List<ExpandableGroup<*>> {
        return if (tournament != null) {
            val season = tournament.seasons?.firstOrNull()
            if (season != null) {
                val topList = mutableListOf<ExpandableGroup<*>>()
                val otherList = mutableListOf<ExpandableGroup<*>>()
                // Items are visited by name, but an item whose name equals the tournament's own
                // name goes to the front with no header. Every other matching standing gets a
                // HeaderGroupItem before it.
                season.standing!!.sortedBy { it.name }
                    .forEach { item ->
                        val properties = item.properties!!

                        properties.standings?.forEach {
                            if (it.type == standingType) {
                                if (item.name == tournament.name) {
                                    topList.add(it.standingData!!.toStandingItem(teamId))
                                } else {
                                    otherList.add(HeaderGroupItem(
                                        titlePrefixResId,
                                        item.name
                                    ))
                                    otherList.add(it.standingData!!.toStandingItem(teamId))
                                }
                            }
                        }
                    }
                topList.addAll(otherList)
                topList
            } else emptyList()
        } else {
            emptyList()
        }
    }

}
