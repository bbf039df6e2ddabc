/*
 * Decides when to ask the user for feedback and leads them through it, reporting each outcome
 * through FeedbackActionCallback and logging each step to Analytics. checkFeedback is the entry
 * point: a stored reject date holds the prompt back for a week, and otherwise enough favorites
 * clicks open the rating dialog. The chosen rating picks the next step, a store prompt for 4 and
 * up or an email prompt below that. Declining at any stage counts as a reject until the reject
 * limit is reached, after which all feedback is deleted, as it also is when either prompt is
 * accepted.
 */
package com.dorbeno.fscore.ui.feedback

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.format.DateUtils

import androidx.appcompat.app.AppCompatActivity

import com.dorbeno.app.analytics.Analytics
import com.dorbeno.app.analytics.AnalyticsFields
import com.dorbeno.app.db.entity.Feedback
import com.dorbeno.fscore.R

object FeedbackManager {
    const val FEEDBACK_FAVORITES_CLICKS_LIMIT = 3
    const val FEEDBACK_REJECTS_CLICKS_MAX = 2
    const val FEEDBACK_HOLD_PERIOD = 7
    const val FEEDBACK_GOOD_RATING = 4

    /**
     * Becomes true once seven full days have passed since dateInMills. For a reject at time T, it
     * stays false until the clock passes T + 604,800,000 ms.
     */
    private fun expiredFeedbackHoldPeriod(dateInMills: Long): Boolean {
        return (dateInMills + DateUtils.DAY_IN_MILLIS * FEEDBACK_HOLD_PERIOD) < System.currentTimeMillis()
    }

    private fun goNext(
        activity: AppCompatActivity,
        feedback: Feedback,
        rating: Float,
        feedbackActionCallback: FeedbackActionCallback
    ) {
        // A rating of 4.0 leads to the rate-us prompt, while 3.5 leads to the write-us prompt.
        if (rating >= FEEDBACK_GOOD_RATING) {
            Analytics.log("FEEDBACK_SHOW_RATE", AnalyticsFields.Params.DATA to rating.toString())
            FeedbackRateUsDialogFragment.show(
                activity.supportFragmentManager,
                rating,
                negativeCallback = {
                    Analytics.log("FEEDBACK_CANCEL_RATE", AnalyticsFields.Params.DATA to rating.toString())
                    rejectOrDeleteAll(feedback, feedbackActionCallback)
                    hideRateUsDialog(activity)
                },
                positiveCallback = {
                    Analytics.log("FEEDBACK_GO_TO_MARKET", AnalyticsFields.Params.DATA to rating.toString())
                    openPlayMarket(activity)
                    feedbackActionCallback.onDeleteAll()
                    hideRateUsDialog(activity)
                }
            )
        } else {
            Analytics.log("FEEDBACK_SHOW_WRITE_DIALOG", AnalyticsFields.Params.DATA to rating.toString())
            FeedbackWriteUsDialogFragment.show(
                activity.supportFragmentManager,
                negativeCallback = {
                    Analytics.log("FEEDBACK_CANCEL_WRITE_DIALOG", AnalyticsFields.Params.DATA to rating.toString())
                    rejectOrDeleteAll(feedback, feedbackActionCallback)
                    hideWriteUsDialog(activity)
                },
                positiveCallback = {
                    Analytics.log("FEEDBACK_GO_TO_EMAIL", AnalyticsFields.Params.DATA to rating.toString())
                    writeEmail(activity)
                    feedbackActionCallback.onDeleteAll()
                    hideWriteUsDialog(activity)
                }
            )
        }
    }

    private fun hideRateUsDialog(activity: AppCompatActivity) {
        FeedbackRateUsDialogFragment.hide(activity.supportFragmentManager)
    }

    private fun hideWriteUsDialog(activity: AppCompatActivity) {
        FeedbackWriteUsDialogFragment.hide(activity.supportFragmentManager)
    }

    private fun openPlayMarket(activity: AppCompatActivity) {
        // Opens the store URL from resources in whatever app handles a view intent for it.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.google_play_url))))
    }

    private fun rejectOrDeleteAll(feedback: Feedback, feedbackActionCallback: FeedbackActionCallback) {
        // If two rejects are already recorded, this decline removes everything. With zero or one,
        // it records a reject stamped with the current time.
        if (feedback.rejectsClicksCount >= FEEDBACK_REJECTS_CLICKS_MAX) {
            feedbackActionCallback.onDeleteAll()
        } else {
            feedbackActionCallback.onReject(System.currentTimeMillis())
        }
    }

    private fun writeEmail(activity: AppCompatActivity) {
        // SENDTO with a bare mailto: URI limits the handlers to email apps. The address, subject
        // and body come from the extras.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf(activity.getString(R.string.feedback_email_address))
        )
        intent.putExtra(
            Intent.EXTRA_SUBJECT, activity.getString(
                R.string.feedback_email_subject
            )
        )
        // The body template is filled with the device maker, model, OS release, API level and a
        // fixed app version string.
        intent.putExtra(
            Intent.EXTRA_TEXT, activity.getString(
                R.string.feedback_email_body,
                Build.MANUFACTURER,
                Build.MODEL,
                Build.VERSION.RELEASE,
                Build.VERSION.SDK_INT,
                "FSCORE-1.0.2-1"
            )
        )
        activity.startActivity(
            Intent.createChooser(
                intent,
                activity.getString(R.string.feedback_email)
            )
        )
    }

    fun AppCompatActivity.checkFeedback(feedback: Feedback, feedbackActionCallback: FeedbackActionCallback) {
        // A stored reject date means the hold period is running, so the dialog is never shown on
        // this call. Because let is inline, the return exits checkFeedback itself. Once the period
        // has expired, the counters are reset and onReject receives null instead of a time.
        feedback.rejectDate?.let {
            if (expiredFeedbackHoldPeriod(it)) {
                feedbackActionCallback.onResetCounters()
                feedbackActionCallback.onReject(null)
            }
            return
        }
        // The rating dialog is offered only after at least three favorites clicks.
        if (feedback.favoritesClicksCount >= FEEDBACK_FAVORITES_CLICKS_LIMIT) {
            Analytics.log("FEEDBACK_SHOW_DIALOG")
            FeedbackDialogFragment.show(
                supportFragmentManager,
                {
                    Analytics.log("FEEDBACK_CANCEL_DIALOG")
                    rejectOrDeleteAll(feedback, feedbackActionCallback)
                },
                object : FeedbackDialogFragment.OnRatingSelectListener {
                    override fun onRatingSelect(rating: Float) {
                        // The rating dialog is closed before the follow-up prompt opens, so only
                        // one feedback dialog is up at a time.
                        FeedbackDialogFragment.hide(supportFragmentManager)
                        goNext(this@checkFeedback, feedback, rating, feedbackActionCallback)
                    }
                }
            )
        }
    }

    /**
     * Dismisses whichever of the three feedback dialogs are present, finding each one by its tag.
     */
    fun AppCompatActivity.destroyFeedbackInstances() {
        FeedbackDialogFragment.hide(supportFragmentManager)
        hideRateUsDialog(this)
        hideWriteUsDialog(this)
    }
}
