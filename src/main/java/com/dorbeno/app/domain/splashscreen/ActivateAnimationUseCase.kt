/*
 * Runs a callback one second later through the given Handler, and cancel clears every pending
 * callback and message.
 */
package com.dorbeno.app.domain.splashscreen

import android.os.Handler

class ActivateAnimationUseCase(val handler: Handler) {

    fun cancel() {
        handler.removeCallbacksAndMessages(null)
    }

    fun runDelay(callback: Callback) {
        handler.postDelayed({ callback.done() }, 1000)
    }

    fun interface Callback {
        fun done()
    }
}
