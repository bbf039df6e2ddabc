/*
 * Builds the face-to-face data for one game from three game lists: the host's finished games, the
 * guest's finished games and the head-to-head games. For each list it keeps the first
 * requestGamesCount entries, tallies win, draw and loss counts for games in the FINISHED state and
 * groups the kept games by tournament. Each tally is a fresh GameScore that calculateScores and
 * updateScore change in place. The result is computed synchronously and returned in a
 * MutableLiveData that already holds it. The game's properties must be non-null, or the !! throws.
 */
package com.dorbeno.app.domain.games

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorbeno.app.common.entity.GameScore
import com.dorbeno.app.common.entity.Team
import com.dorbeno.app.common.entity.TeamType
import com.dorbeno.app.common.entity.gamedetails.f2f.FaceToFace
import com.dorbeno.app.common.entity.gamedetails.f2f.FaceToFaceCommonGameChildItem
import com.dorbeno.app.common.entity.gamedetails.f2f.FaceToFaceGameChildItem
import com.dorbeno.app.common.entity.gamedetails.f2f.FaceToFaceTournamentGroupItem
import com.dorbeno.app.common.entity.gamedetails.f2f.FaceToFaceTournaments
import com.dorbeno.app.db.entity.ShortGameData
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.H2h
import com.dorbeno.uds.network.domain.Properties
import com.dorbeno.uds.network.domain.State

class FilterGameDetailsFaceToFaceUseCase {

    operator fun invoke(game: Game, requestGamesCount: Int): LiveData<FaceToFace> {
        val faceToFaceTournaments = FaceToFaceTournaments()
        val hostWinStats = GameScore()
        val guestWinStats = GameScore()
        val gameProperties = game.properties!!
        val hostInput = gameProperties.host
        val hostTournaments = createTeamTournaments(
            Team(
                type = TeamType.HOST,
                id = hostInput.id,
                image = hostInput.image,
                name = hostInput.name,
                shortName = hostInput.shortName
            ),
            hostInput.finishedGames,
            requestGamesCount
        )
        val guestInput = gameProperties.guest
        val guestTournaments = createTeamTournaments(
            Team(
                type = TeamType.GUEST,
                id = guestInput.id,
                image = guestInput.image,
                name = guestInput.name,
                shortName = guestInput.shortName
            ),
            guestInput.finishedGames,
            requestGamesCount
        )
        // When h2h is null, the f2f part keeps the defaults of FaceToFaceTournaments() and both
        // head-to-head scores stay at zero.
        gameProperties.h2h?.let {
            val listedGames = mutableListOf<H2h>()
            // take keeps the first n games in list order without sorting, and throws on a negative
            // count.
            listedGames.addAll(it.take(requestGamesCount))
            listedGames.forEach { game ->
                if (State.FINISHED == game.state) {
                    // Each finished game is tallied once for each side, so a 2-1 win for the
                    // current host adds one win to hostWinStats and one loss to guestWinStats.
                    calculateScores(hostWinStats, gameProperties.host.id, game.properties)
                    calculateScores(guestWinStats, gameProperties.guest.id, game.properties)
                }
            }
            faceToFaceTournaments.tournaments = f2fTournaments(listedGames)
            // gamesCount is the full h2h size rather than the number kept, so 12 games with
            // requestGamesCount 5 give five items and a count of 12.
            faceToFaceTournaments.gamesCount = it.size
        }
        return MutableLiveData(
            FaceToFace(
                hostTournaments = hostTournaments,
                guestTournaments = guestTournaments,
                f2fTournaments = faceToFaceTournaments,
                hostF2fScores = hostWinStats,
                guestF2fScores = guestWinStats
            )
        )
    }

    private fun f2fTournaments(games: List<H2h>): List<FaceToFaceTournamentGroupItem> {
        // groupBy keeps tournaments in the order they first appear, and games keep their input
        // order inside each group.
        val mapTournaments = games.groupBy { it.tournament.id }
        return mapTournaments.map {
            FaceToFaceTournamentGroupItem(
                iso = it.value.first().tournament.category?.iso,
                name = it.value.first().tournament.category?.name,
                title = it.value.first().tournament.name,
                items = it.value.map { faceToFace ->
                    FaceToFaceCommonGameChildItem(ShortGameData(faceToFace.tournament, faceToFace))
                }
            )
        }
    }

    /**
     * A missing score counts as a 0-0 draw. A team id that matches neither side adds nothing, and
     * when both sides share the id the host branch wins.
     */
    private fun calculateScores(faceToFaceGameScore: GameScore, teamId: String?, properties: Properties) {
        if (properties.score == null)
            updateScore(faceToFaceGameScore, 0, 0)
        else if (properties.score != null) {
            properties.score?.also { score ->
                when (teamId) {
                    properties.host.id -> updateScore(faceToFaceGameScore, score.host, score.guest)
                    properties.guest.id -> updateScore(faceToFaceGameScore, score.guest, score.host)
                }
            }
        }
    }

    /**
     * Each call raises exactly one counter; for example, me 1 and competitor 3 raise only
     * loseCount.
     */
    private fun updateScore(faceToFaceGameScore: GameScore, me: Int, competitor: Int) {
        if (me > competitor)
            faceToFaceGameScore.winCount = faceToFaceGameScore.winCount + 1
        else if (me == competitor)
            faceToFaceGameScore.drawnCount = faceToFaceGameScore.drawnCount + 1
        else if (me < competitor)
            faceToFaceGameScore.loseCount = faceToFaceGameScore.loseCount + 1
    }

    private fun createTeamTournaments(team: Team, finishedGames: List<Game>?, requestGamesCount: Int): FaceToFaceTournaments {
        var finishedGameCount = 0
        val listedGames = mutableListOf<Game>()
        val score = GameScore()
        finishedGames?.also {
            listedGames.addAll(it.take(requestGamesCount))
            listedGames.forEach { game ->
                if (State.FINISHED == game.state) {
                    // A finished game with null properties throws here.
                    calculateScores(score, team.id, game.properties!!)
                }
            }
            // As with h2h, the count is the size of the whole list, not the number of games kept.
            finishedGameCount = it.size
        }
        // The score is set on the passed Team even when finishedGames is null, in which case it
        // stays all zero.
        team.gameScore = score
        val tournaments = teamTournaments(listedGames, team)
        return FaceToFaceTournaments(
            team = team,
            tournaments = tournaments,
            gamesCount = finishedGameCount
        )
    }

    private fun teamTournaments(games: List<Game>, team: Team): List<FaceToFaceTournamentGroupItem> {
        // Games without a tournament are grouped under a null key, and for that group the !! on
        // the tournament name throws.
        val mapTournaments = games.groupBy { it.tournament?.id }
        return mapTournaments.map {
            FaceToFaceTournamentGroupItem(
                iso = it.value.first().tournament?.category?.iso,
                name = it.value.first().tournament?.category?.name,
                title = it.value.first().tournament?.name!!,
                items = it.value.map { game ->
                    FaceToFaceGameChildItem(team = team, game = game)
                }
            )
        }
    }
}
