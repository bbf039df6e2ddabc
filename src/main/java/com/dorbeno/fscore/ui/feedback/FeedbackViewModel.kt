/*
 * Exposes the stored feedback as LiveData and forwards the reject, reset and delete actions to
 * their use cases.
 */
package com.dorbeno.fscore.ui.feedback

import androidx.lifecycle.LiveData
import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.app.db.entity.Feedback
import com.dorbeno.app.domain.feedback.AddFeedbackRejectDateUseCase
import com.dorbeno.app.domain.feedback.AddFeedbackRejectsCountUseCase
import com.dorbeno.app.domain.feedback.DeleteFeedbackUseCase
import com.dorbeno.app.domain.feedback.GetFeedbackUseCase
import com.dorbeno.app.domain.feedback.ResetFeedbackUseCase
import kotlin.LazyThreadSafetyMode

class FeedbackViewModel(
    private val getFeedbackUseCase: GetFeedbackUseCase,
    private val addFeedbackRejectDateUseCase: AddFeedbackRejectDateUseCase,
    private val addFeedbackRejectsCountUseCase: AddFeedbackRejectsCountUseCase,
    private val resetFeedbackUseCase: ResetFeedbackUseCase,
    private val deleteFeedbackUseCase: DeleteFeedbackUseCase
) : BaseViewModel() {

    /**
     * The use case runs only on first access, and NONE skips locking, so this must be read from a
     * single thread.
     */
    val feedback: LiveData<Feedback> by lazy(LazyThreadSafetyMode.NONE) { getFeedbackUseCase() }

    fun reject(dateInMills: Long?) {
        // The date is passed on even when null, and the rejects-count use case always runs after
        // it.
        addFeedbackRejectDateUseCase(dateInMills)
        addFeedbackRejectsCountUseCase()
    }

    fun resetCounters() {
        resetFeedbackUseCase()
    }

    fun deleteAll() {
        deleteFeedbackUseCase()
    }
}
