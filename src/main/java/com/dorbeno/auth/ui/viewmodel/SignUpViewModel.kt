package com.dorbeno.auth.ui.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.arch.auth.core.common.FieldValidator
import com.android.arch.auth.core.data.entity.AuthError
import com.android.arch.auth.core.data.entity.AuthRequestStatus
import com.android.arch.auth.core.data.entity.AuthResponse
import com.android.arch.auth.core.data.entity.Event
import com.android.arch.auth.core.domain.profile.UpdateProfileUseCase
import com.dorbeno.auth.data.entity.UserProfile
import com.dorbeno.auth.domain.SignUpUseCase

/**
 * Creates an account. The fields are checked in the order of the form, and the first one that
 * fails gives the error; when all pass, [signUpUseCase] sends the request, and the profile of the
 * new account is stored with [updateProfileUseCase] before observers see it.
 */
class SignUpViewModel(
    private val emailValidator: FieldValidator,
    private val loginValidator: FieldValidator,
    private val passwordValidator: FieldValidator,
    private val signUpUseCase: SignUpUseCase,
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

    /** Checks the fields and sends the sign-up request. */
    @MainThread
    fun signUp(login: String, email: String, password: String, confirmPassword: String, agreeByTermsOfUse: Boolean) {
        val error = when {
            login.isEmpty() -> AuthError.LoginRequiredAuthError
            !loginValidator.validate(login) -> AuthError.MalformedLoginAuthError
            email.isEmpty() -> AuthError.EmailRequiredAuthError
            !emailValidator.validate(email) -> AuthError.MalformedEmailAuthError
            password.isEmpty() -> AuthError.PasswordRequiredAuthError
            !passwordValidator.validate(password) -> AuthError.WeakPasswordAuthError
            confirmPassword.isEmpty() -> AuthError.ConfirmPasswordRequiredAuthError
            confirmPassword != password -> AuthError.NotMatchedConfirmPasswordAuthError
            !agreeByTermsOfUse -> AuthError.EnableTermsOfUseAuthError
            else -> null
        }
        if (error != null) {
            useCaseResponse.value = Event(AuthResponse(AuthRequestStatus.FAILED, error))
            return
        }
        useCaseResponse.value = Event(AuthResponse(AuthRequestStatus.ON_PROGRESS))
        signUpUseCase(login, email, password, useCaseResponse)
    }
}
