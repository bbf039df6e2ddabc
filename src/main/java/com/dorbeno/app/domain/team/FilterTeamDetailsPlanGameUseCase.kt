/*
 * Picks a team's next planned game: the earliest whose date, converted to milliseconds, is later
 * than now. It gives null when there is none, wrapped in LiveData.
 */
package com.dorbeno.app.domain.team

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dorbeno.app.extension.toMills
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.TeamFull

class FilterTeamDetailsPlanGameUseCase {

    operator fun invoke(now: Long, team: TeamFull): LiveData<Game?> {
        val game: Game? = team.planGames
            .sortedBy { it.date }
            .firstOrNull { it.date.toMills() > now }
        return MutableLiveData(game)
    }
}
