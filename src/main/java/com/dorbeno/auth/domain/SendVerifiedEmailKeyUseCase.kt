/*
 * Sends the session token, the email address being verified and its verify key to the profile
 * repository, which publishes the outcome to the given LiveData.
 */
package com.dorbeno.auth.domain

import androidx.lifecycle.MutableLiveData

import com.android.arch.auth.core.data.entity.AuthResponse
import com.android.arch.auth.core.data.entity.Event
import com.dorbeno.auth.data.entity.UserProfile
import com.dorbeno.auth.data.repos.ProfileRepository

class SendVerifiedEmailKeyUseCase(val repo: ProfileRepository) {
    operator fun invoke(
        token: String,
        email: String,
        verifyKey: String,
        response: MutableLiveData<Event<AuthResponse<UserProfile>>>
    ) {
        repo.sendVerifiedEmailKey(token,email,verifyKey,response)
    }
}
