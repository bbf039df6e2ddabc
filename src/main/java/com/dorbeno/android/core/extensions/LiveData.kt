package com.dorbeno.android.core.extensions

import androidx.annotation.MainThread
import androidx.annotation.NonNull
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Convert the input [LiveData], and emit only distinct values.
 */
fun <T> LiveData<T>.getDistinct(): LiveData<T> =
    MediatorLiveData<T>().also { current ->
        current.addSource(this, object : Observer<T> {
            internal var lastObj: T? = null
            internal var initialized: Boolean = false

            private fun postValue(obj: T?) {
                lastObj = obj
                // postValue delivers later on the main thread, and several quick posts may
                // collapse into the last one.
                current.postValue(obj)
            }

            override fun onChanged(obj: T?) {
                when {
                    // The first value is always posted, even null, so observers get an initial
                    // value.
                    !initialized -> initialized = true
                    // Equality uses equals, so equal but distinct objects are dropped too.
                    obj == lastObj -> return
                }
                postValue(obj)
            }
        })
    }

/**
 * Convert the [InputDataType] [LiveData], and emit only non null [OutputDataType].
 */
@MainThread
fun <InputDataType, OutputDataType> mapNotNull(
    source: LiveData<InputDataType>,
    transform: (InputDataType) -> OutputDataType?
): LiveData<OutputDataType> {
    return MediatorLiveData<OutputDataType>().also { current ->
        current.addSource(source, object : Observer<InputDataType> {
            override fun onChanged(input: InputDataType) {
                // A null result keeps the previous value instead of clearing it.
                transform(input)?.let { current.value = it }
            }
        })
    }
}

/**
 * Creates a [LiveData] that observes two sources and combines their latest values with a function.
 */
@MainThread
fun <LiveDataType1, LiveDataType2, ResultType> merge(
    @NonNull source1: LiveData<LiveDataType1>,
    @NonNull source2: LiveData<LiveDataType2>,
    @NonNull mergeFunction: (LiveDataType1?, LiveDataType2?) -> ResultType?
): LiveData<ResultType?> {

    // Each source keeps its latest value here; until a source emits, the merge function receives
    // null for it.
    var data1: LiveDataType1? = null
    var data2: LiveDataType2? = null

    val result = MediatorLiveData<ResultType?>()

    result.addSource(source1) { value ->
        data1 = value
        // Recomputed on every emission from either source, so equal results are emitted again.
        result.value = mergeFunction(data1, data2)
    }

    result.addSource(source2) { value ->
        data2 = value
        result.value = mergeFunction(data1, data2)
    }

    return result
}

/**
 * Removes the observer and observes again with the given owner.
 */
fun <T, L : LiveData<T>> L.reobserve(owner: LifecycleOwner, observer: Observer<T>) {
    // Removing first avoids the exception observe throws when the same observer is already bound
    // to another owner.
    removeObserver(observer)
    observe(owner, observer)
}

/**
 * [reobserve] in the plain function form, with the LiveData as the first argument.
 */
@JvmName("reobserveLiveData")
fun <T> reobserve(liveData: LiveData<T>, owner: LifecycleOwner, observer: Observer<T>) =
    liveData.reobserve(owner, observer)
