/*
 * Sends a password-recovery request for an email address to the profile repository; no token is
 * passed here, and the outcome is published to the given LiveData.
 */
package com.dorbeno.auth.domain

import androidx.lifecycle.MutableLiveData

import com.android.arch.auth.core.data.entity.AuthResponse
import com.android.arch.auth.core.data.entity.Event
import com.dorbeno.auth.data.entity.UserProfile
import com.dorbeno.auth.data.repos.ProfileRepository

class RecoveryPasswordUseCase(val repo: ProfileRepository) {
    operator fun invoke(
        email: String,
        response: MutableLiveData<Event<AuthResponse<UserProfile>>>
    ) {
        repo.recoverPassword(email, response)
    }
}
