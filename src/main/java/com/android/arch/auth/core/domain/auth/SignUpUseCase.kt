/*
 * Registers a new user with a login, email and password through the email auth repository, and the
 * result arrives in the caller's LiveData with a profile that may be null.
 */
package com.android.arch.auth.core.domain.auth

import androidx.lifecycle.MutableLiveData

import com.android.arch.auth.core.data.entity.AuthResponse
import com.android.arch.auth.core.data.entity.Event
import com.android.arch.auth.core.data.repository.EmailAuthRepository

class SignUpUseCase <UserProfileDataType : Any> (private val useProfileRepository: EmailAuthRepository<UserProfileDataType>) {

    /**
     * Регистрация пользователя, результат передаётся в response.
     */
    operator fun invoke(login: String, email: String, password: String,
                        response: MutableLiveData<Event<AuthResponse<UserProfileDataType?>>>) {
        useProfileRepository.signUp(login, email, password, response)
    }


}
