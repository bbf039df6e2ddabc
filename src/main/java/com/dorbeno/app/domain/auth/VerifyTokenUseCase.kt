/*
 * Forwards a verify-token request to AuthRepository. The caller supplies the MutableLiveData that
 * is meant to receive the outcome, because invoke itself returns nothing.
 */
package com.dorbeno.app.domain.auth

import androidx.lifecycle.MutableLiveData

import com.android.arch.auth.core.data.entity.AuthResponse
import com.android.arch.auth.core.data.entity.Event
import com.dorbeno.app.data.repos.AuthRepository
import com.dorbeno.uds.network.api.auth.VerifyTokenRequest

class VerifyTokenUseCase(private val authRepository: AuthRepository) {

    /**
     * Declaring this as operator invoke lets callers invoke the use case directly, like a
     * function.
     */
    operator fun invoke(
        request: VerifyTokenRequest,
        response: MutableLiveData<Event<AuthResponse<String>>>
    ) {
        authRepository.verifyToken(request, response)
    }
}
