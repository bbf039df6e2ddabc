package com.dorbeno.fscore

import com.dorbeno.app.data.repos.LiveDataRepository
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.context.stopKoin
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import java.net.URL

/** Job 4 of issue 4: the live socket MainActivity hands to the lists stores the server's live games. */
@RunWith(RobolectricTestRunner::class)
class LiveUpdatesTest {
    @After
    fun stop() = stopKoin()

    /** The game as the REST server computes it at this moment. */
    private fun restGame(id: String): JsonObject =
        JsonParser().parse(URL(AppRunner.server.baseUrl() + "game?id=$id").readText()).asJsonObject

    @Test
    fun theSocketStoresALiveGamesMinuteAndScore() {
        val main = AppRunner.start()
        // Read from the running Koin context, so this is the repository the started app's socket
        // writes to.
        val stored = object : KoinComponent {}.get<LiveDataRepository>().getLiveStoreMatches()
        // g7 kicked off 30 minutes before the server loaded its data, so it is live during the run.
        val matches = AppRunner.waitFor(15) {
            // Until the socket has stored g7 the check fails and the wait goes on.
            val event = stored.value?.find { it.id == "g7" } ?: return@waitFor false
            // Fetched on every pass: the minute moves during the run, so one early read could stop
            // matching.
            val game = restGame("g7")
            val score = game["properties"].asJsonObject["score"].asJsonObject
            event.state == "LIVE" && event.tournamentId == "tr3" && event.minute == game["minute"].asInt &&
                event.scoreHost == score["host"].asInt && event.scoreGuest == score["guest"].asInt
        }
        assertTrue("stored live events: ${stored.value}", matches)
        // Takes the activity through pause, stop and destroy before stop() ends Koin.
        main.pause().stop().destroy()
    }
}
