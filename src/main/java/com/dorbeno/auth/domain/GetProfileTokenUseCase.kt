/*
 * Reads the profile token kept in the local profile cache; the result may be null.
 */
package com.dorbeno.auth.domain

import com.dorbeno.auth.data.db.UserProfileDbCache

class GetProfileTokenUseCase(val userProfileDataCache: UserProfileDbCache) {
    operator fun invoke(): String? {
        return userProfileDataCache.getProfileToken()
    }
}
