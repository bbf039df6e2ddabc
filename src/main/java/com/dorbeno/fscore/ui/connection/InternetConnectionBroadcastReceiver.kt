/*
 * Reports connectivity changes to a listener while an activity is in the foreground.
 * registerOnResume registers the receiver for Wi-Fi network, Wi-Fi state and connectivity
 * broadcasts, and adds a lifecycle observer that on the next pause detaches itself and unregisters
 * the receiver. Each broadcast becomes a single connected flag through isConnectionOn.
 */
package com.dorbeno.fscore.ui.connection

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.dorbeno.app.extension.isConnectionOn

class InternetConnectionBroadcastReceiver(private val onConnectionChangeListener: OnConnectionChangeListener) :
    BroadcastReceiver() {

    private fun register(context: Context) {
        context.registerReceiver(this, IntentFilter().apply {
            addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)

        })
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context is ignored. The listener can get the same value several times in a row,
        // since one change may fire more than one watched action.
        context?.let { onConnectionChangeListener.onConnectionChanged(it.isConnectionOn()) }
    }

    /**
     * Registration lasts only until the next pause, so this must be called again on every resume.
     */
    fun registerOnResume(activity: AppCompatActivity) {
        register(activity)
        activity.lifecycle.apply {

            addObserver(object : LifecycleObserver {

                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                fun onPause() {
                    // Removing the observer stops repeated calls from stacking observers that
                    // would each unregister the same receiver, which Android rejects with
                    // IllegalArgumentException.
                    removeObserver(this)
                    activity.unregisterReceiver(this@InternetConnectionBroadcastReceiver)
                }

            })
        }
    }
}
