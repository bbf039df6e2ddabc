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
import com.dorbeno.auth.domain.SignInWithLoginUseCase

/**
 * Signs in with a login and a password. Empty fields fail at once with LoginRequiredAuthError or
 * PasswordRequiredAuthError; otherwise [signInWithLoginUseCase] sends the request, and the profile
 * of a successful sign-in is stored with [updateProfileUseCase] before observers see it.
 */
class SignInWithLoginViewModel(
    private val signInWithLoginUseCase: SignInWithLoginUseCase,
    private val updateProfileUseCase: UpdateProfileUseCase<UserProfile>
) : ViewModel() {

    private val useCaseResponse = MutableLiveData<Event<AuthResponse<UserProfile>>>()

    private val mediator = MediatorLiveData<Event<AuthResponse<UserProfile>>>().apply {
        addSource(useCaseResponse) { event ->
            val result = event.peekContent()
            if (result.status == AuthRequestStatus.SUCCESS) result.data?.let { updateProfileUseCase(it) }
            value = event
        }
    }

    /** ON_PROGRESS when a request starts, then SUCCESS (with the profile) or FAILED (with the error). */
    val response: LiveData<Event<AuthResponse<UserProfile>>> = mediator

    /** Checks the fields and sends the sign-in request. */
    @MainThread
    fun signInWithLogin(login: String, password: String) {
        val error = when {
            login.isEmpty() -> AuthError.LoginRequiredAuthError
            password.isEmpty() -> AuthError.PasswordRequiredAuthError
            else -> null
        }
        if (error != null) {
            useCaseResponse.value = Event(AuthResponse(AuthRequestStatus.FAILED, error))
            return
        }
        useCaseResponse.value = Event(AuthResponse(AuthRequestStatus.ON_PROGRESS))
        signInWithLoginUseCase(login, password, useCaseResponse)
    }
}
