/*
 * Forwards a change-password request to AuthRepository. The caller supplies the MutableLiveData
 * that is meant to receive the outcome, because invoke itself returns nothing.
 */
package com.dorbeno.app.domain.auth

import androidx.lifecycle.MutableLiveData

import com.android.arch.auth.core.data.entity.AuthResponse
import com.android.arch.auth.core.data.entity.Event
import com.dorbeno.app.data.repos.AuthRepository
import com.dorbeno.uds.network.api.auth.ChangePasswordRequest

class ChangePasswordUseCase(private val authRepository: AuthRepository) {

    /**
     * Declaring this as operator invoke lets callers write changePassword(request, response).
     */
    operator fun invoke(
        request: ChangePasswordRequest,
        response: MutableLiveData<Event<AuthResponse<String>>>
    ) {
        authRepository.changePassword(request, response)
    }
}
