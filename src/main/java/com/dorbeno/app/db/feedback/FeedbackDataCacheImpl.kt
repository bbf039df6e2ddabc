/*
 * Maps the feedback prompt's reads and writes onto FeedbackDao. It asks the db supplier anew at
 * each call, so it keeps working after DbProvider closes and reopens the database.
 */
package com.dorbeno.app.db.feedback

import androidx.lifecycle.LiveData
import com.dorbeno.app.db.entity.Feedback
import com.dorbeno.app.extension.asyncDbOperation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * [FeedbackDataCache] over the one row of the [FeedbackDb] that [db] gives: writes run on an IO
 * scope, reads are the DAO's LiveData.
 */
class FeedbackDataCacheImpl(private val db: () -> FeedbackDb?) : FeedbackDataCache {
    private val ioScope = CoroutineScope(Dispatchers.IO)

    private fun write(operation: FeedbackDao.() -> Unit) = asyncDbOperation(db(), ioScope) { dao().operation() }

    /**
     * Throws IllegalStateException while no database is open.
     */
    private fun <T> read(operation: FeedbackDao.() -> T): T =
        (db() ?: throw IllegalStateException("db not open")).dao().operation()

    /**
     * DbProvider.openDb passes Feedback(0) here when it creates the database.
     */
    override fun addFeedback(feedback: Feedback) = write { addFeedback(feedback) }

    override fun getFeedback(): LiveData<Feedback> = read { getFeedback() }

    /**
     * A null dateInMills is passed on to the DAO unchanged.
     */
    override fun addRejectDate(dateInMills: Long?) = write { updateRejectDate(dateInMills) }

    override fun getRejectDate(): LiveData<Long> = read { getRejectDate() }

    override fun addRejectsClicksCount(count: Int) = write { updateRejectsClicksCount(count) }

    override fun getRejectsClicksCount(): LiveData<Int> = read { getRejectsClicksCount() }

    override fun addFavoritesClicksCount(count: Int) = write { updateFavoritesClicksCount(count) }

    override fun getFavoritesClicksCount(): LiveData<Int> = read { getFavoritesClicksCount() }

    /**
     * Both counters are reset in one write block, rejects first; the reject date is left as it is.
     */
    override fun resetCounters() = write {
        resetRejectsClicksCount()
        resetFavoritesClicksCount()
    }

    override fun deleteAll() = write { deleteAll() }
}
