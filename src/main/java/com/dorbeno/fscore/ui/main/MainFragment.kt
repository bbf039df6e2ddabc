/*
 * Base fragment that forwards toolbar, bottom-navigation, progress-dialog and saved-position
 * requests to its host through the FragmentToActivityContract captured in onAttach, and shows or
 * hides a no-server-connection view inside its own layout. Between onStart and onStop it is
 * registered with the host as a service-connection listener. Its inner NetworkStateObserver turns
 * NetworkState updates into that connection view and stops a swipe-refresh spinner once a load
 * settles.
 */
package com.dorbeno.fscore.ui.main

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evsatec.app.network.SocketController
import com.dorbeno.android.core.entity.NetworkState
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.setGone
import com.dorbeno.android.core.extensions.setVisible
import com.dorbeno.android.core.ui.ViewModelFragment
import com.dorbeno.app.R
import com.dorbeno.app.ui.common.MainActivityListener
import com.dorbeno.fscore.ui.common.FragmentToActivityContract

open class MainFragment(
    @LayoutRes
    layoutId: Int
) : ViewModelFragment<MainActivity>(layoutId), MainActivityListener {

    /**
     * Null until onAttach; every delegating method below uses a safe call, so before attach they
     * do nothing and getSelectedPos returns 0.
     */
    var onCommunicationListener: FragmentToActivityContract? = null

    override fun countrdownAlarm() {
        TODO("Not yet implemented")
    }

    override fun onStart() {
        super.onStart()
        // Registration here and removal in onStop, before super, keep the host holding this
        // fragment only between onStart and onStop.
        onCommunicationListener?.addOnServiceConnectionCommunicationListener(this)
    }

    override fun onStop() {
        onCommunicationListener?.removeOnServiceConnectionCommunicationListener(this)
        super.onStop()
    }

    override fun forceUpdate() {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the contract fails at attach with a ClassCastException
        // naming it, instead of every later call silently doing nothing.
        try {
            onCommunicationListener = context as FragmentToActivityContract
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement OnFragmentsCommunicationListener")
        }
    }

    fun getSelectedPos(tag: String): Int {

        return onCommunicationListener?.getSelectedPos(tag) ?: 0
    }

    fun hideBottomNavigation() {
        onCommunicationListener?.hideBottomNavigation()
    }

    fun hideNoServerConnectionView() {
        // Layouts without no_connection_view are left untouched by the safe call.
        view!!.findViewById<RelativeLayout>(R.id.no_connection_view)?.setGone()
    }

    fun hideProgressDialog() {
        onCommunicationListener?.hideProgressDialog()
    }

    fun saveSelectedPos(tag: String, pos: Int) {
        onCommunicationListener?.saveSelectedPos(tag, pos)
    }

    override fun serviceConnected(socketController: SocketController) {
    }

    fun setupToolbar(toolbar: Toolbar) {
        onCommunicationListener?.setupToolbar(toolbar)
    }

    fun showBottomNavigation() {
        onCommunicationListener?.showBottomNavigation()
    }

    fun showNoServerConnectionView() {
        // The message text is set only when the container exists.
        view!!.findViewById<RelativeLayout>(R.id.no_connection_view)?.let {
            it.setVisible()
            view!!.findViewById<TextView>(R.id.no_connection_text_view)
                .setText(com.dorbeno.fscore.R.string.no_server_connection)
        }

    }

    fun showProgressDialog() {
        onCommunicationListener?.showProgressDialog()
    }

    /**
     * Inner so it can call the fragment's connection-view methods; give it a SwipeRefreshLayout to
     * have that spinner stopped when a load ends.
     */
    open inner class NetworkStateObserver(
        var swipeRefreshLayout: SwipeRefreshLayout? = null
    ) : Observer<NetworkState> {

        private fun SwipeRefreshLayout.hide() {
            isRefreshing = false
        }

        override fun onChanged(it: NetworkState) {
            debug(this, "networkStateObserver: $it")
            when (it.status) {
                // RUNNING returns early and changes nothing; FAILED shows the no-connection view
                // and every other status hides it, e.g. FAILED then SUCCESS shows the view and
                // then hides it.
                NetworkState.Status.RUNNING -> return
                NetworkState.Status.FAILED -> showNoServerConnectionView()
                else -> hideNoServerConnectionView()
            }
            // Reached only for non-RUNNING statuses, so the spinner keeps turning while a request
            // is in flight; with no layout given nothing happens.
            swipeRefreshLayout?.hide() ?: return
        }
    }
}
