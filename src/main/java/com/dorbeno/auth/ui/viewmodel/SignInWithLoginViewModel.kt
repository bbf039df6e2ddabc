package com.dorbeno.auth.ui.viewmodel

import androidx.annotation.MainThread
import com.android.arch.auth.core.data.entity.AuthError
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
    updateProfileUseCase: UpdateProfileUseCase<UserProfile>
) : ProfileRequestViewModel(updateProfileUseCase) {

    /** Checks the fields and sends the sign-in request. */
    @MainThread
    fun signInWithLogin(login: String, password: String) {
        // The login is checked first, so two empty fields report only LoginRequiredAuthError.
        // There is no format check, so " " counts as filled.
        val error = when {
            login.isEmpty() -> AuthError.LoginRequiredAuthError
            password.isEmpty() -> AuthError.PasswordRequiredAuthError
            else -> null
        }
        // With no error, request emits ON_PROGRESS and hands the use case the LiveData it must
        // answer into.
        request(error) { signInWithLoginUseCase(login, password, it) }
    }
}
