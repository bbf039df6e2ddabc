/*
 * Passes the given timestamp, which may be null, unchanged to FeedbackDataCache.addRejectDate and
 * returns nothing.
 */
package com.dorbeno.app.domain.feedback

import com.dorbeno.app.db.feedback.FeedbackDataCache

class AddFeedbackRejectDateUseCase(
    private val feedbackDataCache: FeedbackDataCache
) {

    operator fun invoke(dateInMills: Long?) {
        feedbackDataCache.addRejectDate(dateInMills)
    }
}
