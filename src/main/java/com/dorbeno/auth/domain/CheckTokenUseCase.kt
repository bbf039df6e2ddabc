/*
 * Passes a token check straight to the profile repository, whose callback receives nullable token
 * data and a nullable message.
 */
package com.dorbeno.auth.domain

import com.dorbeno.auth.data.entity.CheckTokenResponse
import com.dorbeno.auth.data.repos.ProfileRepository

class CheckTokenUseCase(val repo: ProfileRepository) {
    operator fun invoke(token: String, callback: (CheckTokenResponse.TokenData?, String?) -> Unit) {
        repo.checkToken(token, callback)
    }
}
