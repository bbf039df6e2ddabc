/*
 * Builds the Room database that holds the Feedback table, either in memory or in a file named
 * DB_NAME. A version change without a migration wipes the data, and initCallback runs only when
 * Room creates the database.
 */
package com.dorbeno.app.db.feedback

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import com.dorbeno.app.db.entity.Feedback

@Database(entities = [Feedback::class], version = 1, exportSchema = false)
abstract class FeedbackDb : RoomDatabase() {

    abstract fun dao(): FeedbackDao

    companion object {

        const val DB_NAME = "feedback.db"

        fun create(
            context: Context,
            useInMemory: Boolean = false,
            initCallback: () -> Unit
        ): FeedbackDb {

            // The in-memory variant keeps nothing on disk, so each built instance starts empty.
            val databaseBuilder = if (useInMemory)
                Room.inMemoryDatabaseBuilder(
                    context,
                    FeedbackDb::class.java
                )
            else
                Room.databaseBuilder(
                    context,
                    FeedbackDb::class.java,
                    DB_NAME
                )

            // With no migrations defined, raising the version drops and recreates the tables,
            // which discards all feedback.
            return databaseBuilder
                .fallbackToDestructiveMigration()
                .addCallback(object : RoomDatabase.Callback() {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                        // This runs from Room's onCreate, which fires only for a newly created
                        // database, not on every open.
                        initCallback()
                    }
                }).build()
        }
    }
}
