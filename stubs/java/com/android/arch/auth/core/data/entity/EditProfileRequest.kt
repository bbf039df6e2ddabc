// Stand-in for the android-auth-pack library (com.android.arch.auth.core), written from the callers in src/main/java.
package com.android.arch.auth.core.data.entity

/**
 * Request to change a profile, handed to EmailAuthRepository.editProfile. The tree only passes it
 * through, so it carries no fields here.
 */
class EditProfileRequest
