/*
 * Delegates straight to FeedbackDataCache.addFavoritesClicksCount, adding no logic, arguments or
 * return value of its own.
 */
package com.dorbeno.app.domain.feedback

import com.dorbeno.app.db.feedback.FeedbackDataCache

class AddFeedbackFavoritesClicksCountUseCase(
    private val feedbackDataCache: FeedbackDataCache
) {

    operator fun invoke() {
        feedbackDataCache.addFavoritesClicksCount()
    }
}
