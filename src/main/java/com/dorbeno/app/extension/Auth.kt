/*
 * Turns a failed auth API response into the app's AuthError types. It picks the single most
 * specific error code available and maps it onto a matching AuthError case.
 */
package com.dorbeno.app.extension

import com.android.arch.auth.core.data.entity.AuthError
import com.dorbeno.uds.network.api.auth.ApiAuthResponse
import com.dorbeno.uds.network.domain.AuthErrorType

/**
 * When the response has neither a top-level error nor field errors, its details text becomes a
 * ServiceAuthError. For example, password [PASSWORD_INVALID_LENGTH] with no email errors yields
 * WeakPasswordAuthError.
 */
fun ApiAuthResponse.createAuthError(): AuthError =
    if (authError == null && errors == null) {
        AuthError.ServiceAuthError(details)
    } else {
        // Falls back through the per-field error lists, taking the first error of the first present one
        parseError(
            authError ?: errors?.email?.first() ?: errors?.password?.first()
            ?: errors?.project?.first() ?: errors?.confirmationToken?.first()
        )
    }

/**
 * The when is exhaustive over AuthErrorType, so a new enum value must be mapped here before this
 * compiles.
 */
private fun parseError(authErrorType: AuthErrorType?): AuthError {
    return if (authErrorType != null) {
        when (authErrorType) {
            AuthErrorType.EMAIL_NOT_CORRECT -> AuthError.MalformedEmailAuthError
            AuthErrorType.PASSWORD_INVALID_CHARACTER -> AuthError.WrongPasswordAuthError
            AuthErrorType.PASSWORD_INVALID_LENGTH -> AuthError.WeakPasswordAuthError
            AuthErrorType.ALREADY_REGISTERED -> AuthError.EmailAlreadyExistAuthError
            AuthErrorType.INVALID_CREDENTIALS -> AuthError.InvalidCredentialsAuthError
            // An empty token is reported the same way as bad credentials.
            AuthErrorType.EMPTY_TOKEN -> AuthError.InvalidCredentialsAuthError
            AuthErrorType.ACCOUNT_NOT_CONFIRMED -> AuthError.AccountNotActivatedAuthError
            AuthErrorType.INVALID_TOKEN -> AuthError.EmailVerificationAuthError
        }
    } else {
        // Reached when errors exists but none of the four field lists is present.
        AuthError.ServiceAuthError("service error")
    }
}
