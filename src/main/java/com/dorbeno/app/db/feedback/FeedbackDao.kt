/*
 * Room data-access object for a single feedback table. Reads come back as LiveData, which Room
 * re-queries and re-emits whenever the table changes. Counter updates add a delta inside SQL, so
 * no separate read is needed. None of the UPDATE or DELETE statements has a WHERE clause, so each
 * one applies to every row.
 */
package com.dorbeno.app.db.feedback

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.dorbeno.app.db.entity.Feedback

@Dao
abstract class FeedbackDao {

    /**
     * REPLACE means an insert whose primary key matches an existing row overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addFeedback(feedback: Feedback): Long

    @Query("SELECT * FROM feedback")
    abstract fun getFeedback(): LiveData<Feedback>

    @Query("SELECT rejectDate FROM feedback")
    abstract fun getRejectDate(): LiveData<Long>

    @Query("SELECT rejectsClicksCount FROM feedback")
    abstract fun getRejectsClicksCount(): LiveData<Int>

    /**
     * For example, a count of 1 turns 4 into 5. If the table is empty, nothing is updated.
     */
    @Query("UPDATE feedback SET rejectsClicksCount = rejectsClicksCount + :count")
    abstract fun updateRejectsClicksCount(count: Int)

    /**
     * Passing null stores SQL NULL in rejectDate.
     */
    @Query("UPDATE feedback SET rejectDate = :dateInMills")
    abstract fun updateRejectDate(dateInMills: Long?)

    @Query("SELECT favoritesClicksCount FROM feedback")
    abstract fun getFavoritesClicksCount(): LiveData<Int>

    @Query("UPDATE feedback SET favoritesClicksCount = favoritesClicksCount + :count")
    abstract fun updateFavoritesClicksCount(count: Int)


    @Query("UPDATE feedback SET rejectsClicksCount = 0")
    abstract fun resetRejectsClicksCount()

    @Query("UPDATE feedback SET favoritesClicksCount = 0")
    abstract fun resetFavoritesClicksCount()


    @Query("DELETE FROM feedback")
    abstract fun deleteAll()

}
