/*
 * Implements the shared squad filtering use case's title hook by mapping each squad type to a
 * string resource through this app's textResName extension.
 */
package com.dorbeno.fscore.domain.team

import com.dorbeno.app.common.entity.teamdetails.SquadType
import com.dorbeno.app.domain.team.FilterTeamDetailsSquadUseCase
import com.dorbeno.fscore.extensions.textResName

class FilterTeamDetailsSquadUseCaseImpl : FilterTeamDetailsSquadUseCase() {

    override fun getSquadTypeTitle(squadType: SquadType): Int {
        return squadType.textResName
    }
}
