/*
 * Offers the account operations through completion lambdas, so callers pass plain values instead
 * of handling Retrofit calls. Password and email operations answer with a nullable AuthError and a
 * nullable String. Token checks answer through CheckTokenCallback, and cancelJob stops pending
 * work.
 */
package com.dorbeno.auth.data.service

import android.net.Uri
import com.android.arch.auth.core.data.entity.AuthError
import com.android.arch.auth.core.data.entity.SocialNetworkType
import com.dorbeno.auth.data.entity.ProfileSignInResponse

/**
 * Callback-based profile calls; each sign-in style call answers with one ProfileSignInResponse,
 * which carries the profile or the error.
 */
interface ProfileService {

    fun signInWithLogin(login: String,
                        password: String,
                        device: String,
                        onCompleted: (ProfileSignInResponse) -> Unit)

    /**
     * Takes a single nickName, where AuthService takes separate first and last names.
     */
    fun signInWithSocialNetwork(id: String,
                                social: SocialNetworkType,
                                email: String?,
                                nickName: String?,
                                logoUrl: String?,
                                device: String,
                                onCompleted: (ProfileSignInResponse) -> Unit)

    fun fetchProfile(token: String,
                     onCompleted: (ProfileSignInResponse) -> Unit)

    fun sendResetPassEmail(email: String,
                           onCompleted: (AuthError?, String?) -> Unit)

    fun resetPassword(token: String,
                      newPassword: String,
                      onCompleted: (AuthError?, String?) -> Unit)

    fun signUpWithEmail(login: String,
                        email: String,
                        password: String,
                        device: String,
                        onCompleted: (ProfileSignInResponse) -> Unit)

    /**
     * Takes the avatar as a Uri while ProfileApi.editUser expects a RequestBody part, so it must
     * be turned into upload content; every profile field may be null.
     */
    fun updateProfileRequest(token: String,
                             login: String?,
                             nickname: String?,
                             email: String?,
                             logoUri: Uri?,
                             onCompleted: (ProfileSignInResponse) -> Unit)

    fun checkToken(token: String,
                   onCompleted: CheckTokenCallback)

    fun changePassword(token: String, oldPassword: String, newPassword: String, onCompleted: (AuthError?, String?) -> Unit)

    /**
     * pinKeyString is what ProfileApi sends as the pin field.
     */
    fun sendVarifiedEmailKey(token: String, email: String, pinKeyString: String, onCompleted: (AuthError?, String?) -> Unit)

    fun cancelJob()
}
