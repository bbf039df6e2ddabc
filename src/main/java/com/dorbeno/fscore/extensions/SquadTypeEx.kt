/*
 * Maps each squad section type to the string resource for its section title on the team details
 * screen.
 */
package com.dorbeno.fscore.extensions

import androidx.annotation.StringRes
import com.dorbeno.app.common.entity.teamdetails.SquadType
import com.dorbeno.fscore.R

/**
 * The when has no else branch, so a new SquadType value must be added here before it compiles.
 */
@get:StringRes
val SquadType.textResName: Int
    get() = when (this) {
        SquadType.COACH -> R.string.team_details_squad_coach
        SquadType.GOALKEEPERS -> R.string.team_details_squad_goalkeepers
        SquadType.DEFENDERS -> R.string.team_details_squad_defenders
        SquadType.MIDFIELDERS -> R.string.team_details_squad_midfielders
        SquadType.FORWARDERS -> R.string.team_details_squad_forwarders
    }
