package com.dorbeno.app.ui.utils

/**
 * Wrapper for data that represents an event which should be handled only once.
 */
open class SingleEvent<out T>(private val content: T) {

    var hasBeenHandled = false
        private set // Allow external read but not write

    /**
     * The first call returns the content and marks it handled. Every later call returns null, so
     * only one consumer gets it.
     */
    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): T = content
}
