/*
 * Declares the callbacks a main activity gives its screens: service connection, forced update,
 * countdown alarm.
 */
package com.dorbeno.app.ui.common

import com.evsatec.app.network.SocketController

interface MainActivityListener {
    fun serviceConnected(socketController: SocketController)
    fun forceUpdate()
    fun countrdownAlarm()
}
