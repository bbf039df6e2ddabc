package com.dorbeno.app.network

import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.warning
import com.dorbeno.app.analytics.Analytics
import com.dorbeno.app.analytics.AnalyticsFields
import com.dorbeno.app.common.entity.live.LiveMatchEvent
import com.dorbeno.app.data.repos.LiveDataRepository
import com.dorbeno.app.network.data.Event
import com.dorbeno.app.network.data.Tournament
import com.dorbeno.uds.network.domain.State
import com.dorbeno.uds.network.domain.Status
import com.evsatec.app.network.SocketController
import com.google.gson.Gson
import com.google.gson.JsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.Date

/**
 * The live socket under both of its names: one OkHttp WebSocket at a time to `<baseApiUrl>live`
 * (`?id=` for one game). Each message is a JSON array of [Tournament]s; their events become
 * [LiveMatchEvent]s, merged by id with the earlier ones and stored through [liveDataRepository].
 */
class WebSocketServicePresenterImpl(
    private val baseApiUrl: String,
    private val liveDataRepository: LiveDataRepository,
    private val client: OkHttpClient = OkHttpClient()
) : SocketController, WebSocketServicePresenter {

    /**
     * Events are keyed by event id. A later message for the same id replaces the value and keeps
     * the first-seen order, and events missing from a message stay.
     */
    private val gson = Gson()
    private val events = LinkedHashMap<String, LiveMatchEvent>()
    private var socket: WebSocket? = null
    /**
     * The target of the open socket, or null after stop. listen compares against it to avoid
     * reopening.
     */
    private var url: String? = null

    /** Listens to every live game; a no-op while that socket is already open. */
    override fun startListeningAllMatches() = listen(null)

    /** Listens to the game [id] only, closing any other socket. */
    override fun startListeningMatch(id: String) = listen(id)

    /** Closes the socket; the stored events stay. */
    @Synchronized
    override fun stop() {
        // 1000 is the WebSocket normal-closure code, sent with no reason text.
        socket?.close(NORMAL_CLOSURE, null)
        socket = null
        url = null
    }

    override fun startAllMatchesSocket() = startListeningAllMatches()

    override fun startGameSocket(gameId: String?) = gameId?.let(::startListeningMatch) ?: startListeningAllMatches()

    override fun stopSocket() = stop()

    /**
     * Runs under this object's lock, as do stop and store, because OkHttp delivers messages on its
     * own threads.
     */
    @Synchronized
    private fun listen(gameId: String?) {
        // "http" becomes "ws" and "https" becomes "wss". baseApiUrl must end with a slash for
        // "live" to be its own path segment.
        val target = baseApiUrl.replaceFirst("http", "ws") + "live" + (gameId?.let { "?id=$it" } ?: "")
        // A request for the target already open does nothing. After stop, url is null, so the next
        // call always reconnects.
        if (target == url) return
        stop()
        url = target
        Analytics.log(if (gameId == null) AnalyticsFields.Events.ALL_MATCHES_SOCKET_INIT else AnalyticsFields.Events.MATCH_SOCKET_INIT)
        socket = client.newWebSocket(Request.Builder().url(target).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                Analytics.log(if (gameId == null) AnalyticsFields.Events.ALL_MATCHES_SOCKET_CONNECTED else AnalyticsFields.Events.MATCH_SOCKET_CONNECTED)
            }

            override fun onMessage(webSocket: WebSocket, text: String) = store(gson.fromJson(text, Array<Tournament>::class.java))

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                // A failure is only logged. socket and url are not cleared here.
                warning(this@WebSocketServicePresenterImpl, "socket $target failed", t)
            }
        })
    }

    @Synchronized
    private fun store(tournaments: Array<Tournament>) {
        // Every message sends the repository the whole gathered list, not just the events it
        // carried.
        tournaments.forEach { tournament -> tournament.events.forEach { events[it.id] = it.toLiveMatchEvent(tournament.id) } }
        debug(this, "live events: ${events.size}")
        liveDataRepository.storeLiveMatchesEvents(events.values.toList())
    }

    // Gson leaves absent lists null whatever the declared type, hence orEmpty(); state and status
    // are stored by their enum names, as LiveMatchEvent(game) stores them.
    private fun Event.toLiveMatchEvent(tournamentId: String) = LiveMatchEvent(
        tournamentId = tournamentId,
        cardsHost = cards.orEmpty().getOrElse(0) { 0 },
        cardsGuest = cards.orEmpty().getOrElse(1) { 0 },
        date = date,
        liveZoneId = null,
        id = id,
        minute = minute ?: 0,
        stoppageTime = overTime?.toString(),
        scoreHost = score.orEmpty().getOrNull(0),
        scoreGuest = score.orEmpty().getOrNull(1),
        state = gson.fromJson(JsonPrimitive(state), State::class.java)?.name ?: state,
        status = gson.fromJson(JsonPrimitive(status), Status::class.java)?.name ?: status,
        lastUpdateAt = Date()
    )

    private companion object {
        // The normal-closure status code.
        const val NORMAL_CLOSURE = 1000
    }
}
