// Stand-in for the android-auth-pack library (com.android.arch.auth.core), written from the callers in src/main/java.
package com.android.arch.auth.core.data.entity

/** Social networks a user can sign in with. */
enum class SocialNetworkType {
    GOOGLE,
    FACEBOOK,
    INSTAGRAM
}
