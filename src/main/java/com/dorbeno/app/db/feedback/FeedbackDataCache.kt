/*
 * Contract for feedback storage, whose reads return LiveData.
 */
package com.dorbeno.app.db.feedback

import androidx.lifecycle.LiveData

import com.dorbeno.app.db.entity.Feedback

interface FeedbackDataCache {

    fun addFeedback(feedback: Feedback)

    fun getFeedback(): LiveData<Feedback>

    fun addRejectDate(dateInMills: Long?)

    fun getRejectDate(): LiveData<Long>

    /**
     * The count is a delta added to the stored value, so the default of 1 means one more click.
     */
    fun addRejectsClicksCount(count: Int = 1)

    fun getRejectsClicksCount(): LiveData<Int>

    fun addFavoritesClicksCount(count: Int = 1)

    fun getFavoritesClicksCount(): LiveData<Int>

    /**
     * One call resets both the rejects counter and the favorites counter.
     */
    fun resetCounters()

    fun deleteAll()
}
