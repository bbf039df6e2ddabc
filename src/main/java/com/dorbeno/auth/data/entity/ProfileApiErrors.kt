/*
 * Maps the string error codes returned by the profile API to AuthError values. parseError first
 * finds the enum entry whose code matches, then a when picks the AuthError for that entry. Unknown
 * codes are logged and returned as ServiceAuthError with the code in its text, and a null code
 * gives a plain ServiceAuthError.
 */
package com.dorbeno.auth.data.entity

import android.util.Log

import com.android.arch.auth.core.data.entity.AuthError
import com.dorbeno.android.core.extensions.debug

enum class ProfileApiErrors(val code: String) {
    ACCOUNT_NOT_FOUND_ERROR("550"),
    EMAIL_NOT_FOUND_ERROR("502"),
    WRONG_PASSWORD_ERROR("551"),
    EMAIL_ALREADY_EXIST_ERROR("552"),
    LOGIN_ALREADY_EXIST_ERROR("553"),
    INVALID_VERIFY_EMAIL_CODE_ERROR("554"),
    EMAIL_VERIFICATION_REQUIRED_ERROR("555"),
    ACCOUNT_NOT_ACTIVATED_ERROR("556"),
    ALREADY_VOTED_ERROR("500"),
    INVALID_OLD_PASSWORD_ERROR("501"),
    ;

    companion object {
        /**
         * Example: "502" finds EMAIL_NOT_FOUND_ERROR and yields AccountNotFoundAuthError, the same
         * result as "550". "999" matches no entry, so it is logged and yields
         * ServiceAuthError("service error with code: 999").
         */
        fun parseError(code: String?): AuthError {
            debug(this, "parseError: $code")
            if (code != null) {
                val error = values().firstOrNull { it.code == code }
                if (error != null) {
                    // The when is used as a returned expression, so it must cover every entry, and
                    // a new enum entry without a branch will not compile.
                    return when (error) {
                        ACCOUNT_NOT_FOUND_ERROR,
                        EMAIL_NOT_FOUND_ERROR -> AuthError.AccountNotFoundAuthError
                        WRONG_PASSWORD_ERROR -> AuthError.WrongPasswordAuthError
                        EMAIL_ALREADY_EXIST_ERROR -> AuthError.EmailAlreadyExistAuthError
                        LOGIN_ALREADY_EXIST_ERROR -> AuthError.LoginAlreadyExistAuthError
                        INVALID_VERIFY_EMAIL_CODE_ERROR -> AuthError.InvalidVerifyEmailCodeAuthError
                        ALREADY_VOTED_ERROR -> AuthError.ServiceAuthError("service error with code: $code")
                        EMAIL_VERIFICATION_REQUIRED_ERROR -> AuthError.EmailVerificationAuthError
                        ACCOUNT_NOT_ACTIVATED_ERROR -> AuthError.AccountNotActivatedAuthError
                        INVALID_OLD_PASSWORD_ERROR -> InvalidOldPasswordError
                    }
                }
                Log.e("parseError", "Undefined error code: $code")
                return AuthError.ServiceAuthError("service error with code: $code")
            }
            return AuthError.ServiceAuthError("service error")
        }
    }
}
