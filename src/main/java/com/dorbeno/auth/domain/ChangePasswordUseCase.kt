/*
 * Forwards a password change, from the old to the new password for the account behind the token,
 * to the profile repository, which publishes the outcome into the supplied LiveData.
 */
package com.dorbeno.auth.domain

import androidx.lifecycle.MutableLiveData

import com.android.arch.auth.core.data.entity.AuthResponse
import com.android.arch.auth.core.data.entity.Event
import com.dorbeno.auth.data.entity.UserProfile
import com.dorbeno.auth.data.repos.ProfileRepository

class ChangePasswordUseCase(val repo: ProfileRepository) {
    operator fun invoke(
        token: String, oldPass: String, newPass: String,
        response: MutableLiveData<Event<AuthResponse<UserProfile>>>
    ) {
        repo.changePassword(token, oldPass, newPass, response)
    }
}
