package com.dorbeno.auth.ui.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.arch.auth.core.data.entity.AuthError
import com.android.arch.auth.core.data.entity.AuthRequestStatus
import com.android.arch.auth.core.data.entity.AuthResponse
import com.android.arch.auth.core.data.entity.Event
import com.android.arch.auth.core.domain.profile.UpdateProfileUseCase
import com.dorbeno.auth.data.entity.UserProfile

/**
 * Base of the view models whose request answers with the account's profile (sign-in, sign-up):
 * the profile of a successful answer is stored with [updateProfileUseCase] before observers see it.
 */
abstract class ProfileRequestViewModel(
    private val updateProfileUseCase: UpdateProfileUseCase<UserProfile>
) : ViewModel() {

    /**
     * Use cases write into this LiveData, and observers see it only through the mediator.
     */
    private val useCaseResponse = MutableLiveData<Event<AuthResponse<UserProfile>>>()

    private val mediator = MediatorLiveData<Event<AuthResponse<UserProfile>>>().apply {
        // A MediatorLiveData follows its source only while it has an active observer. Without one,
        // neither the store nor the forward happens until an observer becomes active, and then
        // only for the latest value.
        addSource(useCaseResponse) { event ->
            val result = event.peekContent()
            // The profile is stored before the value is set, so observers of SUCCESS see it saved.
            // A SUCCESS with null data stores nothing but is still forwarded.
            if (result.status == AuthRequestStatus.SUCCESS) result.data?.let { updateProfileUseCase(it) }
            value = event
        }
    }

    /** ON_PROGRESS when a request starts, then SUCCESS (with the profile) or FAILED (with the error). */
    val response: LiveData<Event<AuthResponse<UserProfile>>> = mediator

    /** Fails at once with the first field [error]; without one, starts the request with [send]. */
    @MainThread
    protected fun request(error: AuthError?, send: (MutableLiveData<Event<AuthResponse<UserProfile>>>) -> Unit) {
        if (error != null) {
            // A field error skips ON_PROGRESS and never calls send, so the screen gets FAILED
            // alone.
            useCaseResponse.value = Event(AuthResponse(AuthRequestStatus.FAILED, error))
            return
        }
        // Set synchronously before send, so ON_PROGRESS always comes before the answer. setValue
        // must run on the main thread.
        useCaseResponse.value = Event(AuthResponse(AuthRequestStatus.ON_PROGRESS))
        send(useCaseResponse)
    }
}
