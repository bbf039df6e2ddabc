package com.dorbeno.auth.ui.viewmodel

import androidx.annotation.MainThread
import com.android.arch.auth.core.common.FieldValidator
import com.android.arch.auth.core.data.entity.AuthError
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
    updateProfileUseCase: UpdateProfileUseCase<UserProfile>
) : ProfileRequestViewModel(updateProfileUseCase) {

    /** Checks the fields and sends the sign-up request. */
    @MainThread
    fun signUp(login: String, email: String, password: String, confirmPassword: String, agreeByTermsOfUse: Boolean) {
        // The first failing branch wins. With login "ab" rejected by loginValidator and the email
        // empty, only MalformedLoginAuthError is reported.
        val error = when {
            login.isEmpty() -> AuthError.LoginRequiredAuthError
            !loginValidator.validate(login) -> AuthError.MalformedLoginAuthError
            email.isEmpty() -> AuthError.EmailRequiredAuthError
            !emailValidator.validate(email) -> AuthError.MalformedEmailAuthError
            password.isEmpty() -> AuthError.PasswordRequiredAuthError
            !passwordValidator.validate(password) -> AuthError.WeakPasswordAuthError
            confirmPassword.isEmpty() -> AuthError.ConfirmPasswordRequiredAuthError
            // Reached only when confirmPassword is not empty, so an empty confirmation gives
            // ConfirmPasswordRequiredAuthError. The match is an exact, case-sensitive string
            // comparison.
            confirmPassword != password -> AuthError.NotMatchedConfirmPasswordAuthError
            // The terms are checked last, so this error shows only once every field passes.
            !agreeByTermsOfUse -> AuthError.EnableTermsOfUseAuthError
            else -> null
        }
        request(error) { signUpUseCase(login, email, password, it) }
    }
}
