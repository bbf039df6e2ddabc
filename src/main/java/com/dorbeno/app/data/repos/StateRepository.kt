/*
 * Declares a holder of app state: tournaments by day and live events, the latest leagues,
 * tournament overview, game and team, and the games list filter. The save methods accept nulls,
 * while the matching subscribe methods expose non-null LiveData types. postGame takes a non-null
 * game alongside the nullable saveGame. storeEverything and restoreEverything take no arguments
 * and return nothing.
 */
package com.dorbeno.app.data.repos

import androidx.lifecycle.LiveData

import com.dorbeno.app.common.entity.GamesListFilterType
import com.dorbeno.app.common.entity.live.LiveMatchEvent
import com.dorbeno.uds.network.api.GetLeaguesResponse
import com.dorbeno.uds.network.api.GetTournamentOverviewResponse
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.TeamFull
import com.dorbeno.uds.network.domain.Tournament

interface StateRepository {

    fun getSavedLiveEvents(): LiveData<List<LiveMatchEvent>>

    fun getSavedTournamentsByDay(): LiveData<List<Tournament>>

    fun saveTournamentsByDay(tournaments: List<Tournament>)

    fun saveLiveEvents(liveEvents: List<LiveMatchEvent>)

    fun saveLeagues(leagues: GetLeaguesResponse?)

    fun saveTournamentOverview(tournament: GetTournamentOverviewResponse?)

    fun saveGame(game: Game?)

    fun saveTeam(team: TeamFull?)

    fun storeEverything()

    fun restoreEverything()

    fun subscribeOnLeaguesUpdates(): LiveData<GetLeaguesResponse>

    fun subscribeOnTournamentUpdates(): LiveData<GetTournamentOverviewResponse>

    fun subscribeOnGameUpdates(): LiveData<Game>

    fun subscribeOnTeamUpdates(): LiveData<TeamFull>

    fun postGame(game: Game)

    fun setGamesListFilter(filter: GamesListFilterType)

    fun getGamesListFilter(): LiveData<GamesListFilterType>

}
