/*
 * Declares tournament data loading: league lists, live and per-day tournament lists over a from–to
 * Long range, and a single tournament's overview, games, standings and teams. Most calls return
 * NetworkLiveData of SingleEvent. The live tournament list returns its response unwrapped, and the
 * live count is plain LiveData.
 */
package com.dorbeno.app.data.repos

import androidx.lifecycle.LiveData

import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.common.entity.SportType
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.api.GetLeaguesResponse
import com.dorbeno.uds.network.api.GetLiveTournamentsResponse
import com.dorbeno.uds.network.api.GetTournamentOverviewResponse
import com.dorbeno.uds.network.api.GetTournamentStandingResponse
import com.dorbeno.uds.network.api.GetTournamentTeamsResponse
import com.dorbeno.uds.network.domain.Tournament

interface TournamentRepository {

    fun getLiveTournamentsCount(): LiveData<Int>

    /**
     * Unlike the other methods here, sport is passed as a String, and a domain string is also
     * required.
     */
    fun getLeagues(
        sport: String, lang: String, domain: String
    ) : NetworkLiveData<SingleEvent<GetLeaguesResponse>>

    fun getLiveTournaments(
        sport: SportType, lang: String, from: Long, to: Long
    ) : NetworkLiveData<GetLiveTournamentsResponse>

    fun getTournamentsByDay(
        sport: SportType, lang: String, from: Long, to: Long
    ): NetworkLiveData<SingleEvent<List<Tournament>>>

    fun getTournamentOverviewById(
        id: String, lang: String
    ) : NetworkLiveData<SingleEvent<GetTournamentOverviewResponse>>

    fun getTournamentGames(
        tournamentId: String, lang: String
    ) : NetworkLiveData<SingleEvent<Tournament>>

    /**
     * Standings need a seasonId in addition to the tournament id.
     */
    fun getTournamentStandings(
        tournamentId: String, seasonId: String, lang: String
    ) : NetworkLiveData<SingleEvent<GetTournamentStandingResponse>>

    fun getTournamentTeams(
        tournamentId: String, lang: String
    ) : NetworkLiveData<SingleEvent<GetTournamentTeamsResponse>>

}
