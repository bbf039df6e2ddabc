/*
 * Registers a new account from login, email and password by delegating to the profile repository,
 * which publishes the resulting profile or an error into the given LiveData.
 */
package com.dorbeno.auth.domain

import androidx.lifecycle.MutableLiveData

import com.android.arch.auth.core.data.entity.AuthResponse
import com.android.arch.auth.core.data.entity.Event
import com.dorbeno.auth.data.entity.UserProfile
import com.dorbeno.auth.data.repos.ProfileRepository

class SignUpUseCase(val useProfileRepository: ProfileRepository) {

    operator fun invoke(
        login: String,
        email: String,
        password: String,
        response: MutableLiveData<Event<AuthResponse<UserProfile>>>
    ) {
        useProfileRepository.signUp(login, email, password, response)
    }
}
