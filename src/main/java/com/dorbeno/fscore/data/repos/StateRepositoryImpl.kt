/*
 * Keeps app-wide screen state (games filter, selected date, current game, team, leagues,
 * tournament overview, live events and the day's tournaments) in LiveData holders. The getters and
 * subscribe methods hand these holders out directly, so observers see every later post or save.
 * Writers take one of two paths: postValue methods may run on any thread and deliver later, while
 * the save methods and restoreEverything assign value and so belong on the main thread. Only the
 * game, team and tournament overview outlive the process: storeEverything writes them to fixed
 * files in the app's files directory, and restoreEverything reads them back into the same holders.
 */
package com.dorbeno.fscore.data.repos

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorbeno.app.analytics.Analytics
import com.dorbeno.app.analytics.AnalyticsFields
import com.dorbeno.app.common.entity.GamesListFilterType
import com.dorbeno.app.common.entity.live.LiveMatchEvent
import com.dorbeno.app.utils.FileUtils
import com.dorbeno.uds.network.api.GetLeaguesResponse
import com.dorbeno.uds.network.api.GetTournamentOverviewResponse
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.TeamFull
import com.dorbeno.uds.network.domain.Tournament
import java.io.File
import java.util.Calendar

class StateRepositoryImpl(val context: Context) : FscoreStateRepository {
    /**
     * The filter starts as ALL; the other holders start with no value, so their observers get
     * nothing until something is set.
     */
    private val gamesListFilterType = MutableLiveData<GamesListFilterType>(GamesListFilterType.ALL)
    private val storedSelectedDate = MutableLiveData<Calendar>()
    private val storedGame = MutableLiveData<Game>()
    private val storedTeam = MutableLiveData<TeamFull>()
    private val storedLeagues = MutableLiveData<GetLeaguesResponse>()
    private val storedTournamentOverview = MutableLiveData<GetTournamentOverviewResponse>()
    private val storedLiveEvents = MutableLiveData<List<LiveMatchEvent>>()
    private val storedDayTournaments = MutableLiveData<List<Tournament>>()

    override fun getGamesListFilter(): LiveData<GamesListFilterType> = gamesListFilterType

    override fun getSavedLiveEvents(): LiveData<List<LiveMatchEvent>> = storedLiveEvents

    override fun getSavedTournamentsByDay(): LiveData<List<Tournament>> = storedDayTournaments

    override fun postGame(game: Game) = storedGame.postValue(game)

    override fun postSelectedDate(date: Calendar) = storedSelectedDate.postValue(date)

    /**
     * Restores whichever of the three cache files exist. A missing file leaves its holder as it
     * was, and any other file in the directory is ignored. A file holding some other type fails at
     * its cast.
     */
    override fun restoreEverything() {
        val gamesDir = context.filesDir
        // The directory listing is read again at each use; an empty or unreadable directory skips
        // all work.
        if (gamesDir.list() != null && gamesDir.list()?.isNotEmpty() == true) {
            gamesDir.list()?.forEach {
                when(it) {
                    GAME_FILE_NAME -> {
                        storedGame.value = FileUtils.readDataObjectFromDir(gamesDir, it) as Game?
                    }
                    TEAM_FILE_NAME -> {
                        storedTeam.value = FileUtils.readDataObjectFromDir(gamesDir, it) as TeamFull?
                    }
                    TOURNAMENT_FILE_NAME -> {
                        storedTournamentOverview.value = FileUtils.readDataObjectFromDir(gamesDir, it) as GetTournamentOverviewResponse?
                    }
                }
            }
        }
    }

    override fun saveGame(game: Game?) {
        // The logged id is "empty" for a null game and "unknown" for a game whose id is null.
        Analytics.log("SAVE_GAME_ID", AnalyticsFields.Params.ENTITY_ID to (if (game == null) "empty" else game.id ?: "unknown"))
        storedGame.value = game
    }

    override fun saveLeagues(leagues: GetLeaguesResponse?) {
        storedLeagues.value = leagues
    }

    override fun saveLiveEvents(liveEvents: List<LiveMatchEvent>) = storedLiveEvents.postValue(liveEvents)

    override fun saveTeam(team: TeamFull?) {
        Analytics.log("SAVE_TEAM_ID", AnalyticsFields.Params.ENTITY_ID to (if (team == null) "empty" else team.id ?: "unknown"))
        storedTeam.value = team
    }

    override fun saveTournamentOverview(tournament: GetTournamentOverviewResponse?) {
        Analytics.log("SAVE_TOURNAMENT_ID", AnalyticsFields.Params.ENTITY_ID to (if (tournament == null) "empty" else tournament.id ?: "unknown"))
        storedTournamentOverview.value = tournament
    }

    override fun saveTournamentsByDay(tournaments: List<Tournament>) = storedDayTournaments.postValue(tournaments)

    override fun setGamesListFilter(filter: GamesListFilterType) = gamesListFilterType.postValue(filter)

    /**
     * Replaces the cache files with the current values. Old files are deleted first, then only
     * non-null holders are written. A holder that is null now therefore leaves no file, and the
     * next restore keeps that holder untouched.
     */
    override fun storeEverything() {
        val gamesDir = context.filesDir
        if (gamesDir.list() != null && gamesDir.list()?.isNotEmpty() == true) {
            gamesDir.list()?.forEach {
                // Only the three cache files are deleted, each by its exact name.
                if (it == GAME_FILE_NAME || it == TEAM_FILE_NAME || it == TOURNAMENT_FILE_NAME) {
                    File(gamesDir, it).delete()
                }
            }
        }

        // value reads only what has already been dispatched, so a postGame that is still pending
        // is not visible here and is not saved.
        storedGame.value?.let {
            FileUtils.writeDataObjectToDir(gamesDir, it, GAME_FILE_NAME)
        }

        storedTeam.value?.let {
            FileUtils.writeDataObjectToDir(gamesDir, it, TEAM_FILE_NAME)
        }

        storedTournamentOverview.value?.let {
            FileUtils.writeDataObjectToDir(gamesDir, it, TOURNAMENT_FILE_NAME)
        }

    }

    override fun subscribeOnGameUpdates(): LiveData<Game> = storedGame

    override fun subscribeOnLeaguesUpdates(): LiveData<GetLeaguesResponse> = storedLeagues

    override fun subscribeOnSelectedDateUpdates(): LiveData<Calendar> = storedSelectedDate

    override fun subscribeOnTeamUpdates(): LiveData<TeamFull> = storedTeam

    override fun subscribeOnTournamentUpdates(): LiveData<GetTournamentOverviewResponse> = storedTournamentOverview

    /**
     * storeEverything and restoreEverything share these names; renaming one orphans files already
     * written under the old name.
     */
    companion object {
        const val GAME_FILE_NAME = "game_cache"
        const val TEAM_FILE_NAME = "team_cache"
        const val TOURNAMENT_FILE_NAME = "tournament_cache"
    }
}
