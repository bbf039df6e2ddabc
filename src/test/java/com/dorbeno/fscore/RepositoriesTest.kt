/*
 * Asks each repository from the app's Koin module for data and reads the first value its LiveData
 * delivers, while the stub server answers the calls. The Before hook reads AppRunner.server before
 * any repository is asked for, so the server is in place first. Koin is stopped after each test so
 * the next test can start it again.
 */
package com.dorbeno.fscore

import androidx.lifecycle.LiveData
import com.dorbeno.android.core.entity.NetworkState
import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.common.entity.SportType
import com.dorbeno.app.data.repos.FavoritesRepository
import com.dorbeno.app.data.repos.GameRepository
import com.dorbeno.app.data.repos.SearchRepository
import com.dorbeno.app.data.repos.TeamRepository
import com.dorbeno.app.data.repos.TournamentRepository
import com.dorbeno.app.ui.utils.SingleEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/** Each repository of the app's Koin module against the stub server. */
@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    /**
     * Seconds since the epoch, the unit the day and live windows below are given in; for example,
     * now - 3600 * 3 is three hours earlier.
     */
    private val now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

    @Before
    fun server() {
        AppRunner.server
    }

    @After
    fun stop() = stopKoin()

    private inline fun <reified T : Any> repo(): T = object : KoinComponent {}.get()

    /** Waits for the first value of the call's data, or null when its state fails first. */
    private fun <T> NetworkLiveData<SingleEvent<T>>.result(): T? {
        // observeForever needs no lifecycle owner, and peekContent reads the event without marking
        // it handled. The wait ends on the first value or on a failed state, so an unknown id
        // returns null without waiting out the whole timeout.
        var value: T? = null
        data.observeForever { event -> event?.let { value = it.peekContent() } }
        AppRunner.waitFor { value != null || networkState.value?.isFailed == true }
        return value
    }

    /**
     * Works like result for a plain LiveData; a null value keeps the wait going.
     */
    private fun <T> LiveData<T>.first(): T? {
        var value: T? = null
        observeForever { value = it }
        AppRunner.waitFor { value != null }
        return value
    }

    @Test
    fun gamesByIdAndUnknownIdFails() {
        val game = repo<GameRepository>().getGameById("g1", "en").result()
        assertEquals("g1", game?.id)
        val unknown = repo<GameRepository>().getGameById("nope", "en")
        assertEquals(null, unknown.result())
        // The state has to be read after result has returned, once the call has settled.
        assertEquals(NetworkState.Status.FAILED, unknown.networkState.value?.status)
    }

    @Test
    fun tournamentsOfTheDayWindowAndLiveOnes() {
        val day = repo<TournamentRepository>()
            .getTournamentsByDay(SportType.FOOTBALL, "en", now - 3600 * 3, now + 3600 * 3).result()
        // Every tournament of the day window has to come with at least one game.
        assertTrue(day!!.isNotEmpty() && day.all { !it.games.isNullOrEmpty() })
        // A window from 1000 to 2000 seconds after the epoch lies long before any game, so the
        // answer is an empty list and not a failure.
        val empty = repo<TournamentRepository>().getTournamentsByDay(SportType.FOOTBALL, "en", 1000, 2000).result()
        assertEquals(emptyList<Any>(), empty)
        val live = repo<TournamentRepository>().getLiveTournaments(SportType.FOOTBALL, "en", now - 600, now).data.first()
        assertTrue(live!!.tournaments!!.isNotEmpty())
    }

    @Test
    fun teamWithItsStandings() {
        assertEquals("Harbour City FC", repo<TeamRepository>().getTeamById("t1", "en", 10).result()?.name)
        assertTrue(repo<TeamRepository>().getTeamStandings("t1", "en").result() != null)
    }

    @Test
    fun searchFindsTeamsByName() {
        val found = repo<SearchRepository>().search("harbour", "en").result()
        assertEquals(listOf("t1"), found?.teams?.map { it.id })
    }

    @Test
    fun favouriteGamesByIds() {
        // The set comparison ignores the order in which the two games come back.
        val games = repo<FavoritesRepository>().getFavoriteGames(listOf("g1", "g9"), "en").result()
        assertEquals(setOf("g1", "g9"), games?.map { it.id }?.toSet())
    }
}
