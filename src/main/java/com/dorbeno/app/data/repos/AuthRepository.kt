/*
 * Declares the authentication operations: sign in, sign up, token verification and resending,
 * forgotten password and password change. Each method takes its request object and a caller-owned
 * MutableLiveData and returns nothing. Its outcome can reach the caller only through that
 * LiveData, typed as an Event wrapping an AuthResponse of String, so callers must observe the
 * LiveData they pass in.
 */
package com.dorbeno.app.data.repos

import androidx.lifecycle.MutableLiveData

import com.android.arch.auth.core.data.entity.AuthResponse
import com.android.arch.auth.core.data.entity.Event
import com.dorbeno.uds.network.api.auth.AuthRequest
import com.dorbeno.uds.network.api.auth.ChangePasswordRequest
import com.dorbeno.uds.network.api.auth.ForgotPasswordRequest
import com.dorbeno.uds.network.api.auth.ResendTokenRequest
import com.dorbeno.uds.network.api.auth.VerifyTokenRequest

interface AuthRepository {
    fun signIn(request: AuthRequest, response: MutableLiveData<Event<AuthResponse<String>>>)

    fun signUp(request: AuthRequest, response: MutableLiveData<Event<AuthResponse<String>>>)

    fun verifyToken(
        request: VerifyTokenRequest,
        response: MutableLiveData<Event<AuthResponse<String>>>
    )

    fun resendToken(
        request: ResendTokenRequest,
        response: MutableLiveData<Event<AuthResponse<String>>>
    )

    fun forgotPassword(
        request: ForgotPasswordRequest,
        response: MutableLiveData<Event<AuthResponse<String>>>
    )

    fun changePassword(
        request: ChangePasswordRequest,
        response: MutableLiveData<Event<AuthResponse<String>>>
    )
}
