/*
 * Signs in with a login and password by delegating to the profile repository, which publishes the
 * signed-in profile or an error into the given LiveData.
 */
package com.dorbeno.auth.domain

import androidx.lifecycle.MutableLiveData

import com.android.arch.auth.core.data.entity.AuthResponse
import com.android.arch.auth.core.data.entity.Event
import com.dorbeno.auth.data.entity.UserProfile
import com.dorbeno.auth.data.repos.ProfileRepository

class SignInWithLoginUseCase(val repository: ProfileRepository) {

    operator fun invoke(
        login: String,
        password: String,
        response: MutableLiveData<Event<AuthResponse<UserProfile>>>
    ) {
        repository.signInWithLogin(login, password, response)
    }
}
