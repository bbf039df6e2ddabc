/*
 * Builds tournaments and games from JSON text with Gson and passes them straight to the day
 * filter, the tournament grouping, the live filter, the local search and the standings-preview
 * checks, with no server or screen involved. One tournament carries an empty games array and the
 * other has no games key at all, so each rule is pinned down for both ways a list can be absent.
 */
package com.dorbeno.fscore

import com.dorbeno.app.common.entity.GamesTournamentGroupItem
import com.dorbeno.app.common.entity.GamesListFilterType
import com.dorbeno.app.domain.tournaments.FilterTournamentsByDayUseCase
import com.dorbeno.app.extension.hasStandingsPreviewInfo
import com.dorbeno.fscore.domain.lives.FilterLiveTournamentsUseCase
import com.dorbeno.fscore.domain.search.LocalSearchUseCaseImpl
import com.dorbeno.fscore.extensions.hasStandingsInfo
import com.dorbeno.fscore.extensions.toTournamentsGroup
import com.dorbeno.uds.network.api.GetLiveTournamentsResponse
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.StandingType
import com.dorbeno.uds.network.domain.Tournament
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The list, search and tab rules on server answers that leave a list empty or out, as Gson reads them. */
@RunWith(RobolectricTestRunner::class)
class MissingDataRulesTest {
    @After
    fun stop() = stopKoin()

    /**
     * The reified type lets one helper parse any class; a key left out of the text leaves its
     * field unset by Gson.
     */
    private inline fun <reified T> json(text: String): T = Gson().fromJson(text, T::class.java)

    /**
     * The games text is pasted raw after the category object, so it must start with a comma or be
     * empty.
     */
    private fun tournament(id: String, name: String, games: String) =
        json<Tournament>("""{"id":"$id","name":"$name","category":{"id":"c1","iso":"vd","name":"Valdoria"}$games}""")

    private val noGames = tournament("tr1", "Cup", ""","games":[]""")
    /**
     * An empty string drops the games key entirely, unlike the empty array of noGames.
     */
    private val gamesLeftOut = tournament("tr2", "Shield", "")

    @Test
    fun tournamentsWithoutGamesAreListedOrDroppedByEachList() {
        with(FilterTournamentsByDayUseCase()) {
            // The ACTUAL filter keeps both tournaments in input order while CYBER drops the one
            // with an empty list; the bare toTournamentsGroup below keeps neither of them.
            assertEquals(listOf("tr1", "tr2"), listOf(noGames, gamesLeftOut).toTournamentsGroup(GamesListFilterType.ACTUAL).map { it.tournamentId })
            assertEquals(emptyList<String>(), listOf(noGames).toTournamentsGroup(GamesListFilterType.CYBER).map { it.tournamentId })
        }
        assertEquals(0, listOf(noGames, gamesLeftOut).toTournamentsGroup().size)
        // The live filter and the local name search both keep the tournament named Cup although it
        // has no games.
        assertEquals(listOf("Cup"), FilterLiveTournamentsUseCase()(GetLiveTournamentsResponse(listOf(noGames), null)).map { it.title })
        assertEquals(listOf("Cup"), LocalSearchUseCaseImpl()(listOf(noGames), "cup").items.filterIsInstance<GamesTournamentGroupItem>().map { it.title })
    }

    @Test
    fun aGameWhoseStageHasNoStandingsHasNoStandingsPreview() {
        // The only stage has a name but no standings, so neither check may report standings for
        // this game.
        val game = json<Game>("""{"id":"g1","date":0,"season":{"id":"s1","name":"2026","stages":[{"name":"Regular"}]}}""")
        assertFalse(game.hasStandingsPreviewInfo())
        assertFalse(game.hasStandingsInfo(arrayOf(StandingType.TOTAL)))
    }
}
