package com.dorbeno.fscore.ui.teamdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.teamdetails.FilteredTournament
import com.dorbeno.app.domain.common.GetTeamUseCase
import com.dorbeno.app.domain.team.FilterTeamDetailsAllGamesUseCase
import com.dorbeno.uds.network.domain.TeamFull

class TeamDetailsAllGamesViewModel constructor(
    private val filterTeamDetailsAllGamesUseCase: FilterTeamDetailsAllGamesUseCase,
    getTeamUseCase: GetTeamUseCase
) : BaseViewModel() {

    private val team: LiveData<TeamFull> = getTeamUseCase()

    private val gamesTrigger = MutableLiveData<String>()
    private var isPast: Boolean = true

    private val tournaments = MediatorLiveData<List<FilteredTournament>>().also { mld ->
        mld.addSource(team) { data ->
            mld.postValue(filterTeamDetailsAllGamesUseCase(data.tournaments).value)
        }
    }

    private val games = Transformations.map(gamesTrigger) { tournamentId ->
        // Fails if filterGames is called before the team has loaded, because team.value is still
        // null. A tournament id narrows the games to that tournament's.
        if (tournamentId == null) filterTeamDetailsAllGamesUseCase(team.value!!, isPast)
        else filterTeamDetailsAllGamesUseCase(team.value!!, tournamentId)
    }

    fun getTournaments(): MediatorLiveData<List<FilteredTournament>> = tournaments

    fun getGames(): LiveData<List<ExpandableGroup<*>>> = games

    fun filterGames(tournamentId: String? = null, isPast: Boolean) {
        this.isPast = isPast
        // Without a tournament id the filter reads isPast, so isPast must be set before this
        // assignment.
        gamesTrigger.value = tournamentId
    }

    val liveGamePosition = MediatorLiveData<Int>().also { mld ->
        mld.addSource(games) { data -> mld.postValue(filterTeamDetailsAllGamesUseCase(data)) }
    }

}
