/*
 * Adds an emptiness check and a finished-loading test to the base view model.
 */
package com.dorbeno.android.core.model

import com.dorbeno.android.core.entity.NetworkState

abstract class NetworkDataViewModel : BaseViewModel() {
    abstract fun isEmpty(): Boolean

    fun isLoadingFinished(networkState: NetworkState?): Boolean {
        // A null state is not finished; only a failed or LOADED state is.
        return networkState != null && networkState.isFailed || networkState == NetworkState.LOADED
    }
}
