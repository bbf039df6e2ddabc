/*
 * Declares the contract for email sign-up and social-network sign-in. Each call reports through
 * one callback that takes a nullable UserProfile and a nullable AuthError. A separate call stops
 * pending work.
 */
package com.dorbeno.auth.data.service

import com.android.arch.auth.core.data.entity.AuthError
import com.android.arch.auth.core.data.entity.SocialNetworkType
import com.dorbeno.auth.data.entity.UserProfile

internal interface AuthService {

    fun signUpWithEmail(login: String,
                        email: String,
                        password: String,
                        device: String,
                        onCompleted: (UserProfile?, AuthError?) -> Unit)


    /**
     * The social account id and type identify the user; the nullable profile fields may be absent.
     */
    fun signInWithSocialNetwork(id: String,
                                social: SocialNetworkType,
                                email: String?,
                                firstName: String?,
                                lastName: String?,
                                logoUrl: String?,
                                device: String,
                                onCompleted: (UserProfile?, AuthError?) -> Unit)
    
    fun cancelJob()
}
