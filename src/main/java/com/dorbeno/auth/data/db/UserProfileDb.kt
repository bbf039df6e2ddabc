package com.dorbeno.auth.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dorbeno.auth.data.entity.UserProfile

/** The database of the signed-in user's profile. */
@Database(entities = [UserProfile::class], version = 1, exportSchema = false)
abstract class UserProfileDb : RoomDatabase() {

    abstract fun dao(): UserProfileDao

    companion object {

        /**
         * Renaming opens a new, empty file. With destructive migration, raising the version
         * without a Migration drops the stored profile.
         */
        const val DB_NAME = "userProfile.db"

        /**
         * Opens the database. Main-thread reads are allowed, as the token is read synchronously
         * (GetProfileTokenUseCase) from a single row.
         */
        fun create(context: Context): UserProfileDb =
            Room.databaseBuilder(context, UserProfileDb::class.java, DB_NAME)
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build()
    }
}
