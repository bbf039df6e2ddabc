// Stand-in for the android-auth-pack library (com.android.arch.auth.core), written from the callers in src/main/java.
package com.android.arch.auth.core.common.extensions

import androidx.lifecycle.MutableLiveData
import com.android.arch.auth.core.data.entity.AuthError
import com.android.arch.auth.core.data.entity.AuthRequestStatus
import com.android.arch.auth.core.data.entity.AuthResponse
import com.android.arch.auth.core.data.entity.Event

/** Posts [content] to [response] as a new [Event]; callable from any thread. */
fun <T> postEvent(response: MutableLiveData<Event<T>>, content: T) {
    response.postValue(Event(content))
}

/** Posts a FAILED [AuthResponse] carrying [error] to [response]; callable from any thread. */
fun <T> postError(response: MutableLiveData<Event<AuthResponse<T>>>, error: AuthError) {
    postEvent(response, AuthResponse(AuthRequestStatus.FAILED, error))
}
