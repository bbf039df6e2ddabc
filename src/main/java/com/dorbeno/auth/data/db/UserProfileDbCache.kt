package com.dorbeno.auth.data.db

import androidx.lifecycle.LiveData
import com.android.arch.auth.core.data.repository.UserProfileDataCache
import com.dorbeno.auth.data.entity.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The signed-in user's profile kept in [UserProfileDb]: writes run on an IO scope, reads are the
 * DAO's.
 */
class UserProfileDbCache(private val db: UserProfileDb) : UserProfileDataCache<UserProfile> {

    private val ioScope = CoroutineScope(Dispatchers.IO)

    /** The stored profile's token; null when no profile is stored. */
    fun getProfileToken(): String? = db.dao().getProfileToken()

    /**
     * Runs on the caller's thread, which allowMainThreadQueries permits on the main thread.
     */
    override fun getProfileUid(): String? = db.dao().getProfileUid()

    override fun getProfile(): LiveData<UserProfile?> = db.dao().getProfile()

    override fun updateProfile(profile: UserProfile) {
        // Returns before the write runs, so a read straight after may still see the old profile.
        ioScope.launch { db.dao().updateProfile(profile) }
    }

    override fun deleteProfile() {
        // Like updateProfile, this returns before the row is deleted.
        ioScope.launch { db.dao().deleteProfile() }
    }
}
