/*
 * Sends an email verification key to the email auth repository, whose method carries this use
 * case's own name, and leaves the result in the caller's LiveData.
 */
package com.android.arch.auth.core.domain.auth

import androidx.lifecycle.MutableLiveData

import com.android.arch.auth.core.data.entity.AuthResponse
import com.android.arch.auth.core.data.entity.Event
import com.android.arch.auth.core.data.repository.EmailAuthRepository

class SendVerifiedEmailKeyUseCase <UserProfileDataType : Any> (private val useProfileRepository: EmailAuthRepository<UserProfileDataType>) {

    operator fun invoke(verifyKey:String, response: MutableLiveData<Event<AuthResponse<UserProfileDataType?>>>) {
        useProfileRepository.sendVerifiedEmailKeyUseCase(verifyKey, response)
    }
}
