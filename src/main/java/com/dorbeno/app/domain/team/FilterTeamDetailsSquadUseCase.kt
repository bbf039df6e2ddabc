/*
 * Builds the expandable squad list for a team. The coach group comes first, then, when
 * participants exist, the goalkeeper, defender, forward and midfielder groups in that order.
 * Subclasses give the title for each position group through getSquadTypeTitle, while the caller
 * passes the coach title. Each position group keeps only participants of its matching types,
 * sorted by name, and the finished list is returned in LiveData.
 */
package com.dorbeno.app.domain.team

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.HeaderGroupItem
import com.dorbeno.app.common.entity.teamdetails.SquadChildItem
import com.dorbeno.app.common.entity.teamdetails.SquadType
import com.dorbeno.uds.network.domain.Participant
import com.dorbeno.uds.network.domain.ParticipantType
import com.dorbeno.uds.network.domain.TeamFull

abstract class FilterTeamDetailsSquadUseCase {

    /**
     * Called once for each position group as it is added, and the returned resource id becomes
     * that group's title.
     */
    abstract fun getSquadTypeTitle(squadType: SquadType): Int

    operator fun invoke(team: TeamFull, titleResId: Int
    ): LiveData<List<ExpandableGroup<*>>> {
        val squadsGroup = mutableListOf<ExpandableGroup<*>>()

        with(squadsGroup) {
            addCoach(team, titleResId)
            // With null participants only the coach group exists. With an empty list all four
            // position groups are still added, each one empty.
            team.participants?.also { participants -> addParticipants(participants) }
        }
        return MutableLiveData(squadsGroup)
    }

    private fun MutableList<ExpandableGroup<*>>.addCoach(team: TeamFull, titleResId: Int) {
        // A missing manager image or name falls back to the literal text Unknown, while a missing
        // nationality stays null.
        add(
            HeaderGroupItem(
                titleResId = titleResId,
                items = arrayListOf(
                    SquadChildItem(
                        image = team.manager.image ?: "Unknown",
                        name = team.manager.name ?: "Unknown",
                        nationality = team.manager.nationality?.name,
                        type = SquadType.COACH
                    )
                )
            )
        )
    }

    private fun MutableList<ExpandableGroup<*>>.addParticipants(participants: List<Participant>) {
        with(this) {
            // Goalkeepers and forwards each match two participant types. A participant whose type
            // is in none of these arrays appears in no group.
            addParticipantsGroup(
                SquadType.GOALKEEPERS,
                createSquadItems(
                    participants,
                    arrayOf(ParticipantType.GOALKEEPER, ParticipantType.G)
                )
            )
            addParticipantsGroup(
                SquadType.DEFENDERS,
                createSquadItems(
                    participants,
                    arrayOf(ParticipantType.DEFENDER)
                )
            )
            addParticipantsGroup(
                SquadType.FORWARDERS,
                createSquadItems(
                    participants,
                    arrayOf(ParticipantType.FORWARD, ParticipantType.F)
                )
            )
            addParticipantsGroup(
                SquadType.MIDFIELDERS,
                createSquadItems(
                    participants,
                    arrayOf(ParticipantType.MIDFIELDER)
                )
            )
        }
    }

    private fun MutableList<ExpandableGroup<*>>.addParticipantsGroup(
        squadType: SquadType,
        squadItems: List<SquadChildItem>
    ) {
        add(
            HeaderGroupItem(
                titleResId = getSquadTypeTitle(squadType),
                items = squadItems
            )
        )
    }

    /**
     * Filters the participants by type, maps each one to a child item and sorts the result by
     * name, so the input order does not matter.
     */
    private fun createSquadItems(
        participants: List<Participant>,
        types: Array<ParticipantType>
    ): List<SquadChildItem> =
        mutableListOf<SquadChildItem>().also { squadChildItems ->
            mutableListOf<Participant>()
                .apply { addAll(participants.filter { types.contains(it.type) }) }
                .forEach {
                    // createType must return a squad type for every participant type listed in the
                    // arrays passed in, since its result is asserted non-null.
                    squadChildItems.add(
                        SquadChildItem(
                            image = it.image,
                            name = it.name,
                            shirtNumber = it.properties?.shirtNumber,
                            nationality = it.nationality?.name,
                            type = SquadType.createType(it.type)!!
                        )
                    )
                }
        }.sortedBy { it.name }
}
