/*
 * Bundles data with its load and refresh states, and guards the refresh and retry callbacks so
 * neither fires while its state is LOADING.
 */
package com.dorbeno.android.core.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorbeno.android.core.entity.NetworkState
import com.dorbeno.android.core.extensions.warning

data class NetworkLiveData<T>(
    val data: LiveData<T>,
    val networkState: LiveData<NetworkState>,
    val refreshState: LiveData<NetworkState> = MutableLiveData(),
    private val refreshCallback: () -> Unit = {},
    private val retryCallback: () -> Unit = {}
) {

    fun refresh() {
        // A null refreshState value, as with the default empty MutableLiveData, is not LOADING, so
        // the callback runs.
        if (refreshState.value != NetworkState.LOADING) {
            refreshCallback()
        } else {
            warning("Can't refresh. Actually network on loading")
        }
    }

    fun retry() {
        // Retry checks networkState, not refreshState.
        if (networkState.value != NetworkState.LOADING) {
            retryCallback()
        } else {
            warning("Can't retry. Actually network on loading")
        }
    }
}
