// Stand-in for the android-auth-pack library (com.android.arch.auth.core), written from the callers in src/main/java.
package com.android.arch.auth.core.data.entity

/** Profile a social network returns after sign-in: its user [id] and the public details. */
data class AuthUserProfile(
    val id: String,
    val name: String? = null,
    val email: String? = null,
    val picture: String? = null
)
