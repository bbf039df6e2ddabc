/*
 * Builds the expandable list for one team's lineup: a group for the starting players, then one for
 * the substitutes, then one for the coach. Each group is added only when it has items. Only the
 * first lineup whose teamIndex matches is used. The list is returned in a MutableLiveData that
 * already holds it.
 */
package com.dorbeno.app.domain.games

import androidx.lifecycle.MutableLiveData
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.LineupGroupItem
import com.dorbeno.app.common.entity.gamedetails.LineupChildItem
import com.dorbeno.app.common.entity.gamedetails.LineupsInputData
import com.dorbeno.app.common.entity.gamedetails.LineupsType
import com.dorbeno.uds.network.domain.Manager
import com.dorbeno.uds.network.domain.TeamIndex

class FilterGameDetailsLineupsUseCase {

    operator fun invoke(teamIndex: TeamIndex, lineupsInput: LineupsInputData, showScheme: Boolean = true): MutableLiveData<List<ExpandableGroup<*>>> {
        val list: ArrayList<ExpandableGroup<*>> = arrayListOf()
        // A game with null properties throws here.
        lineupsInput.game.properties!!.also { gameData ->
            gameData.lineups?.filter { it.teamIndex == teamIndex }?.also { lineups ->
                if (lineups.isNotEmpty()) {
                    // Only the first matching entry is read; if it is null, no player groups are
                    // added and later matches are not checked.
                    lineups.first()?.also { lineup ->
                        val startLineupHeader = if (lineup.scheme != null && showScheme) {
                            "${lineupsInput.startHeader}: ${lineup.scheme}"
                        } else lineupsInput.startHeader
                        // With showScheme and a scheme of "4-3-3", a startHeader of "Start"
                        // becomes "Start: 4-3-3". A starting entry with a null person still yields
                        // an item whose fields are all null rather than being skipped.
                        addBlock(
                            list,
                            startLineupHeader,
                            lineup.lineups?.map { data ->
                                LineupChildItem(
                                    id = data.person?.id,
                                    name = data.person?.name,
                                    image = data.person?.image,
                                    shirtNumber = data.person?.properties?.shirtNumber,
                                    lineupsType = LineupsType.PLAYER
                                )
                            }
                        )
                        // Substitute fields are read from the element itself, whereas starting
                        // entries are read through their person.
                        addBlock(
                            list,
                            lineupsInput.substituteHeader,
                            lineup.substitutes?.map { data ->
                                LineupChildItem(
                                    id = data.id,
                                    name = data.name,
                                    image = data.image,
                                    shirtNumber = data.properties?.shirtNumber,
                                    lineupsType = LineupsType.PLAYER
                                )
                            }
                        )
                    }
                }
            }
            // The coach comes from the host for HOME and from the guest for AWAY, and is added
            // even when no lineup matched. Any other TeamIndex gets no coach group.
            if (teamIndex == TeamIndex.HOME)
                gameData.host.manager?.also {
                    addCoachBlock(list, lineupsInput.coachHeader, it)
                }
            else if (teamIndex == TeamIndex.AWAY)
                gameData.guest.manager?.also {
                    addCoachBlock(list, lineupsInput.coachHeader, it)
                }
        }
        return MutableLiveData(list)
    }

    /**
     * A manager with a null name adds no group; otherwise the group holds a single item of type
     * COACH.
     */
    private fun addCoachBlock(list: ArrayList<ExpandableGroup<*>>, header: String?, manager: Manager) {
        manager.name?.also {
            addBlock(
                list,
                header,
                arrayListOf(
                    LineupChildItem(
                        id = manager.id,
                        name = it,
                        image = manager.image,
                        lineupsType = LineupsType.COACH
                    )
                )
            )
        }
    }

    /**
     * Null or empty items add nothing, so no header is ever shown without entries. The header
     * itself may be null.
     */
    private fun addBlock(list: ArrayList<ExpandableGroup<*>>, header: String?, items: List<LineupChildItem>?) {
        items?.also {
            if (it.isNotEmpty())
                list.add(
                    LineupGroupItem(
                        title = header,
                        items = items
                    )
                )
        }
    }
}
