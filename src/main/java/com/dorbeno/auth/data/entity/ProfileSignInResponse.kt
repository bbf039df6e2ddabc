/*
 * Flattens a SignInResponse, or a failure, into one result that carries the converted profile, the
 * first error code, a message and a parsed AuthError.
 */
package com.dorbeno.auth.data.entity

import com.android.arch.auth.core.data.entity.AuthError

data class ProfileSignInResponse(
    val profile: UserProfile?,
    val errorCode: String?,
    val exception: Exception?,
    val errorMessage: String?,
    val error: AuthError?,
    val isChangedEmail: Boolean?
) {

    /**
     * The message falls back to the exception's message. With no response, profile is null and
     * error is the plain ServiceAuthError.
     */
    constructor(
        response: SignInResponse? = null,
        exception: Exception? = null,
        errorMessage: String? = null
    ) : this(
        profile = response?.profile?.let { UserProfile(it) },
        errorCode = response?.firstErrorOrNull?.code,
        exception = exception,
        errorMessage = errorMessage ?: exception?.message,
        error = getError(response),
        isChangedEmail = response?.isChangeEmail
    )

    companion object {
        // An error is parsed only when no profile came back, so a reply carrying both a profile
        // and errors gets a null error.
        private fun getError(response: SignInResponse?): AuthError? {
            return if (response?.profile == null) {
                ProfileApiErrors.parseError(response?.firstErrorOrNull?.code)
            } else null
        }
    }
}
