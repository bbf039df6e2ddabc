/*
 * Carries the feedback flow's outcomes back to its owner: delete everything, reject with an
 * optional time, or reset counters.
 */
package com.dorbeno.fscore.ui.feedback

interface FeedbackActionCallback {
    fun onDeleteAll()

    fun onReject(dateInMills: Long?)

    fun onResetCounters()
}
