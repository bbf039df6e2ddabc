/*
 * Returns the LiveData from FeedbackDataCache.getFeedback as it is, so observers see whatever the
 * cache publishes for the Feedback entity.
 */
package com.dorbeno.app.domain.feedback

import androidx.lifecycle.LiveData
import com.dorbeno.app.db.entity.Feedback
import com.dorbeno.app.db.feedback.FeedbackDataCache

class GetFeedbackUseCase(
    private val feedbackDataCache: FeedbackDataCache
) {

    operator fun invoke(): LiveData<Feedback> {
        return feedbackDataCache.getFeedback()
    }
}
