/*
 * Builds a summary of a team's latest finished games. It keeps the newest limit games, groups them
 * by tournament, counts wins and losses from the team's own side of each score, and wraps the
 * result in LiveData. gamesCount records how many finished games exist before the limit is
 * applied.
 */
package com.dorbeno.app.domain.team

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dorbeno.app.common.entity.GamesTournamentGroupItem
import com.dorbeno.app.common.entity.gamedetails.GameStatus
import com.dorbeno.app.common.entity.teamdetails.LastMatches
import com.dorbeno.app.common.entity.teamdetails.TeamGameChildItem
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.TeamFull

class FilterTeamDetailsLastGamesUseCase {

    operator fun invoke(limit: Int, team: TeamFull): LiveData<LastMatches> {
        // A null or empty finishedGames list gives a default LastMatches, so the !! in the else
        // branch cannot fail.
        val lastMatches = if (team.finishedGames.isNullOrEmpty()) LastMatches()
        else {
            val finishedGames = team.finishedGames!!
            // For example, limit 5 with 12 finished games keeps the five latest dates but sets
            // gamesCount to 12.
            finishedGames.sortedByDescending { it.date }
                .take(n = limit)
                .run { gamesWithTournaments(games = this, team = team) }
                .also { lastMatches ->
                    lastMatches.gamesCount = finishedGames.size
                }
        }
        return MutableLiveData(lastMatches)
    }

    private fun gamesWithTournaments(games: List<Game>, team: TeamFull): LastMatches {
        val gamesResult = mutableListOf<GameStatus>()

        // Games with no tournament share the null key and land in one group. groupBy never makes
        // empty groups, so first() in the map below always has a game.
        val groupsByTournaments = games.groupBy { it.tournament?.id }

        val gamesGroupItem = groupsByTournaments.map { entry ->
            val tournamentId = entry.value.first().tournament?.id
            val categoryIso = entry.value.first().tournament?.category?.iso
            val categoryName = entry.value.first().tournament?.category?.name
            val esport = entry.value.first().esport
            val name = entry.value.first().tournament?.name
            // Each group's header fields come from its first game, and title needs that game's
            // tournament name to be non-null.
            GamesTournamentGroupItem(
                id = tournamentId,
                iso = categoryIso,
                name = categoryName,
                isEsport = esport,
                title = name!!,
                items = entry.value.map { game ->
                    val properties = game.properties!!
                    // The team is treated as host unless its id equals the guest id, and the score
                    // is read from its side. A game with no score adds nothing to the tally but
                    // still becomes a child item.
                    val isGuest = team.id == properties.guest.id

                    val score = properties.score
                    if (isGuest) {
                        if (score != null)
                            gamesResult.add(
                                GameStatus.create(
                                    me = score.guest,
                                    competitor = score.host
                                )
                            )
                    } else {
                        score?.let {
                            gamesResult.add(
                                GameStatus.create(
                                    me = score.host,
                                    competitor = score.guest
                                )
                            )
                        }
                    }
                    TeamGameChildItem(
                        team = team,
                        game = game
                    )
                }
            )
        }
        // Any status other than WON or LOST counts toward neither total.
        return LastMatches(
            won = gamesResult.count { it == GameStatus.WON },
            fail = gamesResult.count { it == GameStatus.LOST },
            tournaments = gamesGroupItem
        )
    }
}
