/*
 * Requests the profile for a token from the repository, which is handed the LiveData to publish
 * the result into, wrapped in Event and AuthResponse.
 */
package com.dorbeno.auth.domain

import androidx.lifecycle.MutableLiveData

import com.android.arch.auth.core.data.entity.AuthResponse
import com.android.arch.auth.core.data.entity.Event
import com.dorbeno.auth.data.entity.UserProfile
import com.dorbeno.auth.data.repos.ProfileRepository

class FetchUserProfileUseCase(val repo: ProfileRepository) {
    operator fun invoke(token: String, data: MutableLiveData<Event<AuthResponse<UserProfile>>>) {
        repo.fetchProfile(token, data)
    }
}
