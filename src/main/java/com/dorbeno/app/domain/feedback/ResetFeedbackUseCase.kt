/*
 * Delegates straight to FeedbackDataCache.resetCounters, with no checks or return value of its
 * own.
 */
package com.dorbeno.app.domain.feedback

import com.dorbeno.app.db.feedback.FeedbackDataCache

class ResetFeedbackUseCase(
    private val feedbackDataCache: FeedbackDataCache
) {

    operator fun invoke() {
        feedbackDataCache.resetCounters()
    }
}
