// Stand-in for the android-auth-pack library (com.android.arch.auth.core), written from the callers in src/main/java.
package com.android.arch.auth.core.data.entity

/**
 * Why an auth request failed. Field and account errors are objects compared by identity;
 * [ServiceAuthError] is open so an app can name its own service errors.
 */
sealed class AuthError(val message: String? = null, val exception: Exception? = null) {

    /** The user or the sign-in service cancelled the request. */
    object CanceledAuthError : AuthError()

    /** No account matches the login or email. */
    object AccountNotFoundAuthError : AuthError()

    /** The password does not match the account. */
    object WrongPasswordAuthError : AuthError()

    /** The email is already used by another account. */
    object EmailAlreadyExistAuthError : AuthError()

    /** The login is already used by another account. */
    object LoginAlreadyExistAuthError : AuthError()

    /** The email verification code is wrong. */
    object InvalidVerifyEmailCodeAuthError : AuthError()

    /** The email must be verified first. */
    object EmailVerificationAuthError : AuthError()

    /** The account exists but is not activated yet. */
    object AccountNotActivatedAuthError : AuthError()

    /** The login field is empty. */
    object LoginRequiredAuthError : AuthError()

    /** The password field is empty. */
    object PasswordRequiredAuthError : AuthError()

    /** The login does not pass the login validator. */
    object MalformedLoginAuthError : AuthError()

    /** The email field is empty. */
    object EmailRequiredAuthError : AuthError()

    /** The email does not pass the email validator. */
    object MalformedEmailAuthError : AuthError()

    /** The password does not pass the password validator. */
    object WeakPasswordAuthError : AuthError()

    /** The confirm-password field is empty. */
    object ConfirmPasswordRequiredAuthError : AuthError()

    /** The confirm-password field differs from the password. */
    object NotMatchedConfirmPasswordAuthError : AuthError()

    /** The terms of use were not accepted. */
    object EnableTermsOfUseAuthError : AuthError()

    /** The server rejected the credentials. */
    object InvalidCredentialsAuthError : AuthError()

    /** The auth service failed; [message] says how. */
    open class ServiceAuthError(message: String? = null, exception: Exception? = null) :
        AuthError(message, exception)

    override fun toString(): String = javaClass.simpleName + (message?.let { "($it)" } ?: "")
}
