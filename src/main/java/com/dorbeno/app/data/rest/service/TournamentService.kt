/*
 * Declares tournament queries: leagues per sport and domain, tournaments within a from–to range
 * either by day or live, and a tournament's games, standings, teams and overview by id. Each
 * request reports progress into a caller-owned MutableLiveData<NetworkState> and delivers its
 * result through onSuccess. Every result is wrapped in SingleEvent except the live tournaments
 * response.
 */
package com.dorbeno.app.data.rest.service

import androidx.lifecycle.MutableLiveData
import com.dorbeno.android.core.entity.NetworkState
import com.dorbeno.app.common.entity.SportType
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.api.GetLeaguesResponse
import com.dorbeno.uds.network.api.GetLiveTournamentsResponse
import com.dorbeno.uds.network.api.GetTournamentOverviewResponse
import com.dorbeno.uds.network.api.GetTournamentStandingResponse
import com.dorbeno.uds.network.api.GetTournamentTeamsResponse
import com.dorbeno.uds.network.domain.Tournament

interface TournamentService {

    /**
     * Takes sport as a plain String and adds a domain, unlike the SportType used by the range
     * queries below.
     */
    fun fetchLeagues(
        sport: String,
        lang: String,
        domain: String,
        networkState: MutableLiveData<NetworkState>,
        onSuccess: (SingleEvent<GetLeaguesResponse>) -> Unit
    )

    fun fetchTournamentsByDay(
        sport: SportType,
        lang: String,
        from: Long,
        to: Long,
        networkState: MutableLiveData<NetworkState>,
        onSuccess: (SingleEvent<List<Tournament>>) -> Unit
    )

    /**
     * Hands GetLiveTournamentsResponse over directly rather than in a SingleEvent, so callers
     * handle it differently from the other results.
     */
    fun fetchLiveTournaments(
        sport: SportType,
        lang: String,
        from: Long,
        to: Long,
        networkState: MutableLiveData<NetworkState>,
        onSuccess: (GetLiveTournamentsResponse) -> Unit
    )

    fun fetchTournamentGamesById(
        tournamentId: String,
        lang: String,
        networkState: MutableLiveData<NetworkState>,
        onSuccess: (SingleEvent<Tournament>) -> Unit
    )

    /**
     * Standings are keyed by both tournament and season, so a caller needs a seasonId as well as
     * the tournament id.
     */
    fun fetchTournamentStandingsById(
        tournamentId: String,
        seasonId: String,
        lang: String,
        networkState: MutableLiveData<NetworkState>,
        onSuccess: (SingleEvent<GetTournamentStandingResponse>) -> Unit
    )

    fun fetchTournamentTeamsById(
        tournamentId: String,
        lang: String,
        networkState: MutableLiveData<NetworkState>,
        onSuccess: (SingleEvent<GetTournamentTeamsResponse>) -> Unit
    )

    fun fetchTournamentOverviewById(
        id: String,
        lang: String,
        networkState: MutableLiveData<NetworkState>,
        onSuccess: (SingleEvent<GetTournamentOverviewResponse>) -> Unit
    )

    fun cancelRequest()
}
