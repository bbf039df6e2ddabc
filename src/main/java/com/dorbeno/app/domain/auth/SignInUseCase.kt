/*
 * Forwards a sign-in request to AuthRepository. The caller supplies the MutableLiveData that is
 * meant to receive the outcome, because invoke itself returns nothing.
 */
package com.dorbeno.app.domain.auth

import androidx.lifecycle.MutableLiveData

import com.android.arch.auth.core.data.entity.AuthResponse
import com.android.arch.auth.core.data.entity.Event
import com.dorbeno.app.data.repos.AuthRepository
import com.dorbeno.uds.network.api.auth.AuthRequest

class SignInUseCase(private val authRepository: AuthRepository) {

    /**
     * It takes the same AuthRequest type as SignUpUseCase.
     */
    operator fun invoke(
        request: AuthRequest,
        response: MutableLiveData<Event<AuthResponse<String>>>
    ) {
        authRepository.signIn(request, response)
    }
}
