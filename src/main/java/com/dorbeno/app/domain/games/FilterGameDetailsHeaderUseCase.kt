/*
 * Builds the game-details header from one game: a host Team and a guest Team, each falling back to
 * the name "Unknown" when theirs is null and carrying up to five recent results, plus the game's
 * statistic. A null game gives a MutableLiveData with no value set. A non-null game whose
 * properties are null throws at the !!.
 */
package com.dorbeno.app.domain.games

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorbeno.app.common.entity.Team
import com.dorbeno.app.common.entity.TeamType
import com.dorbeno.app.common.entity.gamedetails.GameResult
import com.dorbeno.app.common.entity.gamedetails.Header
import com.dorbeno.app.extension.createGameResult
import com.dorbeno.uds.network.domain.Game

class FilterGameDetailsHeaderUseCase {

    companion object {
        const val LAST_GAME_RESULTS_COUNT = 5
    }

    operator fun invoke(game: Game?): LiveData<Header> {
        game?.also {
            val gameData = it.properties!!

            val hostInput = gameData.host
            val hostTeam =
                Team(
                    TeamType.HOST,
                    hostInput.id,
                    hostInput.image,
                    hostInput.name ?: "Unknown",
                    gameResults = hostInput.finishedGames?.let { createResults(it, hostInput.id) }
                )
            val guestInput = gameData.guest

            val guestTeam =
                Team(
                    TeamType.GUEST,
                    guestInput.id,
                    guestInput.image,
                    guestInput.name ?: "Unknown",
                    gameResults = guestInput.finishedGames?.let { createResults(it, guestInput.id) }
                )
            val header = Header(
                hostTeam,
                guestTeam,
                statistic = it.properties?.statistic
            )
            return MutableLiveData(header)
        }
        return MutableLiveData()
    }

    private fun createResults(games: List<Game>, forTeamId: String) =
        mutableListOf<GameResult>().also {
            // Sorting by date ascending and then reversing puts the newest games first, so 8 games
            // yield the 5 latest. Each result is built from the point of view of forTeamId.
            games.sortedBy { game -> game.date }.reversed().take(LAST_GAME_RESULTS_COUNT)
                .forEach { game ->
                    it.add(game.createGameResult(forTeamId))
                }
        }
}
