/*
 * Defines the squad groups people are sorted into and maps network participant types onto them.
 */
package com.dorbeno.app.common.entity.teamdetails

import com.dorbeno.uds.network.domain.ParticipantType

enum class SquadType {
    COACH,
    GOALKEEPERS,
    DEFENDERS,
    MIDFIELDERS,
    FORWARDERS;

    companion object {
        /**
         * Both FORWARD and F give FORWARDERS, and both GOALKEEPER and G give GOALKEEPERS; any
         * other type gives null, so COACH is never returned here.
         */
        fun createType(type: ParticipantType): SquadType? {
            return when (type) {
                ParticipantType.FORWARD,
                ParticipantType.F -> FORWARDERS
                ParticipantType.MIDFIELDER -> MIDFIELDERS
                ParticipantType.DEFENDER -> DEFENDERS
                ParticipantType.GOALKEEPER,
                ParticipantType.G -> GOALKEEPERS
                else -> null
            }
        }
    }
}
