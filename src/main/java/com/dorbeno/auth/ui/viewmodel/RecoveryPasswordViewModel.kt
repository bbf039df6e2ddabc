package com.dorbeno.auth.ui.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.arch.auth.core.common.FieldValidator
import com.android.arch.auth.core.data.entity.AuthError
import com.android.arch.auth.core.data.entity.AuthRequestStatus
import com.android.arch.auth.core.data.entity.AuthResponse
import com.android.arch.auth.core.data.entity.Event
import com.dorbeno.auth.data.entity.UserProfile
import com.dorbeno.auth.domain.RecoveryPasswordUseCase

/**
 * Asks for a password-recovery mail. An empty or malformed email fails at once; otherwise
 * [recoveryPasswordUseCase] sends the request.
 */
class RecoveryPasswordViewModel(
    private val emailValidator: FieldValidator,
    private val recoveryPasswordUseCase: RecoveryPasswordUseCase
) : ViewModel() {

    private val mutableResponse = MutableLiveData<Event<AuthResponse<UserProfile>>>()

    /** ON_PROGRESS when a request starts, then SUCCESS or FAILED (with the error). */
    val response: LiveData<Event<AuthResponse<UserProfile>>> = mutableResponse

    /** Checks [email] and sends the recovery request. */
    @MainThread
    fun sendRecoveryPasswordRequest(email: String) {
        val error = when {
            // The empty check runs first, so "" gives EmailRequiredAuthError instead of
            // MalformedEmailAuthError.
            email.isEmpty() -> AuthError.EmailRequiredAuthError
            !emailValidator.validate(email) -> AuthError.MalformedEmailAuthError
            else -> null
        }
        if (error != null) {
            // A field error emits FAILED without ON_PROGRESS, and the use case is not called.
            mutableResponse.value = Event(AuthResponse(AuthRequestStatus.FAILED, error))
            return
        }
        // ON_PROGRESS is set on the main thread before the use case starts, so it always precedes
        // its answer.
        mutableResponse.value = Event(AuthResponse(AuthRequestStatus.ON_PROGRESS))
        // The use case answers into mutableResponse. Unlike ProfileRequestViewModel, no profile is
        // stored here.
        recoveryPasswordUseCase(email, mutableResponse)
    }
}
