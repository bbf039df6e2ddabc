/*
 * Signs a user in with email and password by forwarding them to the email auth repository, and the
 * caller observes the supplied LiveData for an Event-wrapped AuthResponse whose profile may be
 * null.
 */
package com.android.arch.auth.core.domain.auth

import androidx.lifecycle.MutableLiveData

import com.android.arch.auth.core.data.entity.AuthResponse
import com.android.arch.auth.core.data.entity.Event
import com.android.arch.auth.core.data.repository.EmailAuthRepository

class SignInWithEmailUseCase <UserProfileDataType : Any>
constructor(private val repository: EmailAuthRepository<UserProfileDataType>) {

    /**
     * Вход по email и паролю, результат передаётся в response.
     */
    operator fun invoke(email: String, password: String,
                        response: MutableLiveData<Event<AuthResponse<UserProfileDataType?>>>) {
        repository.signInWithEmail(email, password, response)
    }
}
