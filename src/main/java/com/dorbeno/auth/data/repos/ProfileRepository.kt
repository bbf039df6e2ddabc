/*
 * Declares the account operations the auth layer calls: login sign-in, sign-up, password recovery,
 * change and reset, token checks, profile fetch and update, and email verification. Most methods
 * return nothing and report their outcome by posting an Event wrapping an
 * AuthResponse<UserProfile> to the MutableLiveData the caller passes in. resetPassword and
 * checkToken hand their result to a callback instead.
 */
package com.dorbeno.auth.data.repos

import android.net.Uri

import androidx.lifecycle.MutableLiveData

import com.android.arch.auth.core.data.entity.AuthError
import com.android.arch.auth.core.data.entity.AuthResponse
import com.android.arch.auth.core.data.entity.Event
import com.dorbeno.auth.data.entity.CheckTokenResponse
import com.dorbeno.auth.data.entity.UserProfile

/**
 * Provides profile operations
 */
interface ProfileRepository {

    /**
     * Sign in and sign up api
     */
    fun signInWithLogin(login: String,
                        password: String,
                        response: MutableLiveData<Event<AuthResponse<UserProfile>>>)

    fun signUp(login: String,
               email: String,
               password: String, response: MutableLiveData<Event<AuthResponse<UserProfile>>>)

    fun recoverPassword(email: String,
                        response: MutableLiveData<Event<AuthResponse<UserProfile>>>)

    fun changePassword(token: String,
                       oldPassword: String,
                       newPassword: String,
                       response: MutableLiveData<Event<AuthResponse<UserProfile>>>)

    /**
     * Unlike most methods here, the outcome goes to a callback with an optional AuthError and a
     * String rather than to a LiveData.
     */
    fun resetPassword(token: String,
                      newPassword: String,
                      callback: (AuthError?, String?) -> Unit)

    /**
     * login, nickname, email and logoUri are all nullable, so a caller may pass null for any of
     * them.
     */
    fun updateProfileRequest(token: String,
                             login: String?,
                             nickname: String?,
                             email: String?,
                             logoUri: Uri?,
                             response: MutableLiveData<Event<AuthResponse<UserProfile>>>)

    /**
     * The result goes to the callback as optional token data plus a String, not through LiveData.
     */
    fun checkToken(token: String,
                   callback: (CheckTokenResponse.TokenData?, String?) -> Unit)

    fun fetchProfile(token: String, response: MutableLiveData<Event<AuthResponse<UserProfile>>>)

    fun sendVerifiedEmailKey(token: String,
                             email: String,
                             verifyKey: String,
                             response: MutableLiveData<Event<AuthResponse<UserProfile>>>)

}
