/*
 * Signs out of social network authentication through its repository.
 */
package com.android.arch.auth.core.domain.auth

import com.android.arch.auth.core.data.repository.SocialNetworkAuthRepository

class NetworksSignOutUseCase <UserProfileDataType : Any>(private val repository: SocialNetworkAuthRepository<UserProfileDataType>){

    /**
     * This is not declared as an operator, so callers must write invoke() explicitly.
     */
    fun invoke(){
        repository.signOut()
    }
}
