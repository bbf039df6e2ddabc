/*
 * Mutable list item whose network state decides whether progress or retry shows.
 */
package com.dorbeno.android.core.entity

import java.io.Serializable

data class RetryProgressItem(var networkState: NetworkState? = null) : Serializable, ItemMarker {

    fun isProgressVisible() = networkState == NetworkState.LOADING

    fun isRetryVisible() = networkState?.status == NetworkState.Status.FAILED

    /**
     * Returns true only when the state changed, so callers can skip updates that change nothing.
     */
    fun postValue(newNetworkState: NetworkState?): Boolean {
        if (networkState == newNetworkState) return false
        networkState = newNetworkState
        return true
    }
}
