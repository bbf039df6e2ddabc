package com.dorbeno.app.network

/**
 * Contract for opening and closing the match sockets; the shown members define no rule about how
 * many sockets may be open at once.
 */
interface WebSocketServicePresenter {
    /**
     * Starts the WebSocket connection to fetch all matches data.
     */
    fun startAllMatchesSocket()

    /**
     * Starts the WebSocket connection for a specific game using its game ID.
     *
     * @param gameId The ID of the game for which the WebSocket connection should be established.
     */
    fun startGameSocket(gameId: String?)

    /**
     * Stops the active WebSocket connection.
     */
    fun stopSocket()
}
