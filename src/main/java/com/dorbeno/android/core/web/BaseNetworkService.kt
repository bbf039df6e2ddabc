/*
 * Runs one request at a time per state holder: it marks the given LiveData LOADING, hands the
 * request to RestApiCallExecutor, then posts LOADED and calls onSuccess, or posts an error state.
 */
package com.dorbeno.android.core.web

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.dorbeno.android.core.entity.NetworkState
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.warning
import kotlinx.coroutines.Job
import retrofit2.Call

open class BaseNetworkService(val apiCallExecutor: RestApiCallExecutor) {

    fun <ResponseType> execute(networkState: MutableLiveData<NetworkState>,
                               request: () -> Call<ResponseType>,
                               onSuccess: (ResponseType) -> Unit): Job? {
        // A call made while the state is LOADING is dropped and returns null instead of a Job, so
        // callers must handle a null result.
        if (networkState.value == NetworkState.LOADING) {
            warning(this,"Illegal operation. Request already in progress")
            return null
        }

        // On the main thread LOADING is set at once, so a second call right after this one sees it.
        if (Looper.myLooper() == Looper.getMainLooper()) networkState.value = NetworkState.LOADING
        else networkState.postValue(NetworkState.LOADING)

        return apiCallExecutor.execute(request) { response ->
            response.either(
                    { error ->
                        warning(this,"Failed request", error.exception)
                        networkState.postValue(NetworkState.error(error))
                    },
                    { data ->
                        debug(this,"Success request")
                        // LOADED is posted before onSuccess runs, and onSuccess runs on the
                        // executor's background coroutine, not on the main thread.
                        networkState.postValue(NetworkState.LOADED)
                        onSuccess(data)
                    }
            )
        }
    }
}
