/*
 * Starts password recovery for an email address through the email auth repository, and the outcome
 * is reported through the LiveData the caller passes in.
 */
package com.android.arch.auth.core.domain.auth

import androidx.lifecycle.MutableLiveData

import com.android.arch.auth.core.data.entity.AuthResponse
import com.android.arch.auth.core.data.entity.Event
import com.android.arch.auth.core.data.repository.EmailAuthRepository

class RecoveryPasswordUseCase <UserProfileDataType : Any> (private val authRepository: EmailAuthRepository<UserProfileDataType>) {


    operator fun invoke(email:String, response: MutableLiveData<Event<AuthResponse<UserProfileDataType?>>>){
        authRepository.recoverPassword(email, response)
    }
}
