// Stand-in for the android-auth-pack library (com.android.arch.auth.core), written from the callers in src/main/java.
package com.android.arch.auth.core.data.entity

/**
 * Result of an auth request: its [status], the [error] when it FAILED, and the [data] (the
 * profile or token) when there is one.
 */
data class AuthResponse<T>(
    val status: AuthRequestStatus,
    val error: AuthError? = null,
    val data: T? = null
)
