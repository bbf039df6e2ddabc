/*
 * Submits a profile edit request through the email auth repository rather than the local profile
 * cache, and the result comes back through the caller's LiveData as an Event-wrapped AuthResponse.
 */
package com.android.arch.auth.core.domain.auth

import androidx.lifecycle.MutableLiveData

import com.android.arch.auth.core.data.entity.AuthResponse
import com.android.arch.auth.core.data.entity.EditProfileRequest
import com.android.arch.auth.core.data.entity.Event
import com.android.arch.auth.core.data.repository.EmailAuthRepository

class SendEditProfileRequestUseCase <UserProfileDataType : Any> (private val useProfileRepository: EmailAuthRepository<UserProfileDataType>) {


    operator fun invoke(request: EditProfileRequest, response: MutableLiveData<Event<AuthResponse<UserProfileDataType?>>>) {
        useProfileRepository.editProfile(request, response)
    }
}
