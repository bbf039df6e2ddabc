package com.dorbeno.app.db

import android.content.Context
import com.dorbeno.app.db.entity.Feedback
import com.dorbeno.app.db.favorites.FavoritesDataCache
import com.dorbeno.app.db.favorites.FavoritesDataCacheImpl
import com.dorbeno.app.db.favorites.FavoritesDb
import com.dorbeno.app.db.feedback.FeedbackDataCache
import com.dorbeno.app.db.feedback.FeedbackDataCacheImpl
import com.dorbeno.app.db.feedback.FeedbackDb

/**
 * Opens the app's Room databases and hands on the caches over them. The caches stay valid across
 * [closeDb]/[openDb], as they read the databases that are open at each call.
 */
class DbProvider {
    /**
     * Only openDb and closeDb can change which database the caches see.
     */
    var favoritesDb: FavoritesDb? = null
        private set

    var feedbackDb: FeedbackDb? = null
        private set

    /** Favourite games, teams and tournaments. */
    val favoritesDataCache: FavoritesDataCache = FavoritesDataCacheImpl { favoritesDb }

    /** The feedback prompt's counters. */
    val feedbackDataCache: FeedbackDataCache = FeedbackDataCacheImpl { feedbackDb }

    /** Opens both databases unless they are open already; a new feedback database gets its one row. */
    fun openDb(context: Context) {
        if (favoritesDb == null) favoritesDb = FavoritesDb.create(context)
        // The callback passed to create is how a newly made feedback database gets its single
        // Feedback(0) row.
        if (feedbackDb == null) feedbackDb = FeedbackDb.create(context) { feedbackDataCache.addFeedback(Feedback(0)) }
    }

    /** Closes both databases. */
    fun closeDb() {
        // Both databases are closed before the fields are cleared. From then on, cache reads throw
        // and writes get a null database until openDb.
        favoritesDb?.close()
        feedbackDb?.close()
        favoritesDb = null
        feedbackDb = null
    }
}
