/*
 * Gives subclasses a main-context coroutine scope bound to one job, so coroutines started through
 * launch end when the view model is cleared.
 */
package com.dorbeno.android.core.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.arch.auth.core.common.CoroutineContextProvider
import com.android.arch.auth.core.common.extensions.withIOContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel() {

    private val viewModelJob: CompletableJob = Job()
    val uiScope: CoroutineScope = CoroutineScope(CoroutineContextProvider.Main + viewModelJob)

    fun launch(block: suspend CoroutineScope.() -> Unit) {
        uiScope.launch(block = block)
    }

    // Runs the task on the IO context from a coroutine in the UI scope
    private fun launchTask(task: (MutableLiveData<Any?>) -> Unit, resultData: MutableLiveData<Any?>) {
        launch {
            withIOContext {
                // The task reports back only through resultData.
                task(resultData)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the parent job cancels every coroutine started in uiScope, so none keeps
        // running after the view model is cleared.
        viewModelJob.cancel()
    }
}
