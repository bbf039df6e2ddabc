/*
 * Passes a password change for one user straight to the injected email auth repository, and the
 * caller owns the LiveData that the outcome is delivered through.
 */
package com.android.arch.auth.core.domain.auth

import androidx.lifecycle.MutableLiveData

import com.android.arch.auth.core.data.entity.AuthResponse
import com.android.arch.auth.core.data.entity.Event
import com.android.arch.auth.core.data.repository.EmailAuthRepository

class ChangePasswordUseCase <UserProfileDataType : Any>
constructor(private val repository: EmailAuthRepository<UserProfileDataType>) {

    /**
     * Смена пароля пользователя, результат передаётся в response.
     */
    operator fun invoke(uid: String, oldPassword: String, newPassword: String,
                        response: MutableLiveData<Event<AuthResponse<UserProfileDataType?>>>) {
        // No checking is done here: the uid and both passwords reach the repository unchanged and
        // in the same order.
        repository.changePassword(uid, oldPassword, newPassword, response)
    }
}
