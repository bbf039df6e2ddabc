/*
 * Delegates straight to FeedbackDataCache.deleteAll, with no checks or return value of its own.
 */
package com.dorbeno.app.domain.feedback

import com.dorbeno.app.db.feedback.FeedbackDataCache

class DeleteFeedbackUseCase(
    private val feedbackDataCache: FeedbackDataCache
) {

    operator fun invoke() {
        feedbackDataCache.deleteAll()
    }
}
