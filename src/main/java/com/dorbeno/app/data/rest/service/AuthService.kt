/*
 * Declares callback-based authentication calls: sign-in, sign-up, password change, password
 * recovery, and token verification and resend. Each takes its own typed request and hands back the
 * same ApiAuthResponse type.
 */
package com.dorbeno.app.data.rest.service

import com.dorbeno.uds.network.api.auth.ApiAuthResponse
import com.dorbeno.uds.network.api.auth.AuthRequest
import com.dorbeno.uds.network.api.auth.ChangePasswordRequest
import com.dorbeno.uds.network.api.auth.ForgotPasswordRequest
import com.dorbeno.uds.network.api.auth.ResendTokenRequest
import com.dorbeno.uds.network.api.auth.VerifyTokenRequest

interface AuthService {

    fun signIn(request: AuthRequest, onResult: (ApiAuthResponse) -> Unit)

    fun signUp(request: AuthRequest, onResult: (ApiAuthResponse) -> Unit)

    fun changePassword(request: ChangePasswordRequest, onResult: (ApiAuthResponse) -> Unit)

    fun forgotPassword(request: ForgotPasswordRequest, onResult: (ApiAuthResponse) -> Unit)

    fun verifyToken(request: VerifyTokenRequest, onResult: (ApiAuthResponse) -> Unit)

    fun resendToken(request: ResendTokenRequest, onResult: (ApiAuthResponse) -> Unit)

    /**
     * Takes no argument, so it cannot single out one of the calls above; which requests it stops
     * is left to the implementation.
     */
    fun cancelRequest()

}
