/*
 * Forwards a profile update for the token's account to the repository. Login, nikname, email and
 * logo URI are each nullable and handed over unchanged, so how a null field is treated is decided
 * by the repository; results go to the LiveData.
 */
package com.dorbeno.auth.domain

import android.net.Uri

import androidx.lifecycle.MutableLiveData

import com.android.arch.auth.core.data.entity.AuthResponse
import com.android.arch.auth.core.data.entity.Event
import com.dorbeno.auth.data.entity.UserProfile
import com.dorbeno.auth.data.repos.ProfileRepository

class SendUpdateProfileRequestUseCase(val repo: ProfileRepository) {
    operator fun invoke(
        token: String,
        login: String?,
        nikname: String?,
        email: String?,
        logoUri: Uri?,
        response: MutableLiveData<Event<AuthResponse<UserProfile>>>
    ) {
        repo.updateProfileRequest(
            token,
            login,
            nikname,
            email,
            logoUri,
            response
        )
    }
}
