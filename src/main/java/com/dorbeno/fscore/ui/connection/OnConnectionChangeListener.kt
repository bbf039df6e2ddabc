/*
 * Callback that gets the current connectivity state each time it changes.
 */
package com.dorbeno.fscore.ui.connection

interface OnConnectionChangeListener {
    fun onConnectionChanged(connected: Boolean)
}
