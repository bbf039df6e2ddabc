// Stand-in for the android-auth-pack library (com.android.arch.auth.core), written from the callers in src/main/java.
package com.android.arch.auth.core.data.entity

/** Stage of an auth request as delivered in [AuthResponse.status]. */
enum class AuthRequestStatus {
    ON_PROGRESS,
    SUCCESS,
    FAILED
}
