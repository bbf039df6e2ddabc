/*
 * Signs out of email authentication by calling the repository's signOut, and it takes no input and
 * returns nothing.
 */
package com.android.arch.auth.core.domain.auth

import com.android.arch.auth.core.data.repository.EmailAuthRepository

class EmailSignOutUseCase <UserProfileDataType : Any>(private val repository: EmailAuthRepository<UserProfileDataType>){

    /**
     * Здесь никакой обработки не нужно.
     */
    operator fun invoke(){
        repository.signOut()
    }
}
