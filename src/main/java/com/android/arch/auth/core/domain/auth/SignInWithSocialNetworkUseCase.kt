/*
 * Starts sign-in with a chosen social network through its repository, delivering the outcome into
 * the caller's LiveData.
 */
package com.android.arch.auth.core.domain.auth

import androidx.lifecycle.MutableLiveData

import com.android.arch.auth.core.data.entity.AuthResponse
import com.android.arch.auth.core.data.entity.Event
import com.android.arch.auth.core.data.entity.SocialNetworkType
import com.android.arch.auth.core.data.repository.SocialNetworkAuthRepository

class SignInWithSocialNetworkUseCase <UserProfileDataType : Any>
constructor(private val repository: SocialNetworkAuthRepository<UserProfileDataType>) {

    operator fun invoke(socialNetwork: SocialNetworkType,
                        response: MutableLiveData<Event<AuthResponse<UserProfileDataType?>>>) {
        // The repository expects a non-null profile type, and because generics are erased, the
        // cast passes the same LiveData object on with no runtime check.
        @Suppress("UNCHECKED_CAST") repository.signInWithSocialNetwork(socialNetwork, response as MutableLiveData<Event<AuthResponse<UserProfileDataType>>>)
    }
}
