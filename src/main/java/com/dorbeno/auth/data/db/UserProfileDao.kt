package com.dorbeno.auth.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorbeno.auth.data.entity.UserProfile

/**
 * The userProfile table holds at most one row (every profile has the same key), so the selects
 * have no WHERE clause.
 */
@Dao
interface UserProfileDao {

    @Query("SELECT * FROM userProfile LIMIT 1")
    fun getProfile(): LiveData<UserProfile?>

    /**
     * These run synchronously and return null while the table is empty.
     */
    @Query("SELECT uid FROM userProfile LIMIT 1")
    fun getProfileUid(): String?

    @Query("SELECT token FROM userProfile LIMIT 1")
    fun getProfileToken(): String?

    /** REPLACE overwrites the stored profile, which has the same key. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateProfile(profile: UserProfile)

    /**
     * Empties the table, after which getProfile emits null.
     */
    @Query("DELETE FROM userProfile")
    fun deleteProfile()
}
