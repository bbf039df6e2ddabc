// Stand-in glue for the android-auth-pack library (com.android.arch.auth.core), written from the callers in src/main/java.
package com.android.arch.auth.core.domain.auth

import androidx.lifecycle.MutableLiveData
import com.android.arch.auth.core.data.entity.AuthResponse
import com.android.arch.auth.core.data.entity.Event
import com.android.arch.auth.core.data.entity.SocialNetworkType
import com.android.arch.auth.core.data.repository.SocialNetworkAuthRepository

/**
 * Lets SignInWithSocialNetworkUseCase hand its `AuthResponse<T?>` LiveData to a repository that
 * posts `AuthResponse<T>`: the payload is nullable in both, so the LiveData is the same at run time.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T : Any> SocialNetworkAuthRepository<T>.signInWithSocialNetwork(
    socialNetwork: SocialNetworkType,
    response: MutableLiveData<Event<AuthResponse<T?>>>
) = signInWithSocialNetwork(socialNetwork, response as MutableLiveData<Event<AuthResponse<T>>>)
