/*
 * Starts listening to all matches or to one match by id, and stops.
 */
package com.evsatec.app.network

interface SocketController {
    fun startListeningAllMatches()
    fun startListeningMatch(id: String)
    fun stop()
}
