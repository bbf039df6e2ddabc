// Stand-in for the android-auth-pack library (com.android.arch.auth.core), written from the callers in src/main/java.
package com.android.arch.auth.core.data.entity

/** Result of a social network sign-in: the [profile] on success, otherwise the [error]. */
data class SignInResponse(
    val profile: AuthUserProfile? = null,
    val error: AuthError? = null
)
