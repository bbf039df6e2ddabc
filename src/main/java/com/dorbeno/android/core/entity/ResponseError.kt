/*
 * Sealed hierarchy of error kinds, each carrying an optional message and an optional exception.
 * The message falls back from the given text to the exception's message, and then to an empty
 * string. Api service errors and feature errors form abstract subgroups that callers can match on.
 */
package com.dorbeno.android.core.entity

import com.dorbeno.android.core.extensions.logTag

sealed class ResponseError(msg: String?, val exception: Exception?) {

    /**
     * With msg "x", the message is "x" even when an exception is present; with msg null and no
     * exception message, it is "".
     */
    val message: String = msg ?: exception?.message.orEmpty()

    /**
     * Puts the logTag() output first, then the message in square brackets.
     */
    override fun toString(): String = "${logTag()}[$message]"

    abstract class ApiServiceError(msg: String?, exception: Exception?) :
        ResponseError(msg, exception)

    class ExecutionApiError(msg: String? = null, e: Exception? = null) : ApiServiceError(msg, e)

    class FailedResponseApiError(msg: String? = null, e: Exception? = null) :
        ApiServiceError(msg, e)

    class NullResponseBodyApiError(msg: String? = null, e: Exception? = null) :
        ApiServiceError(msg, e)

    class NetworkConnectionError(msg: String? = null, e: Exception? = null) :
        ResponseError(msg, e)

    class ServerError(msg: String? = null, e: Exception? = null) : ResponseError(msg, e)

    class NotValidDataError(msg: String? = null, e: Exception? = null) : ResponseError(msg, e)

    class RoomDBError(msg: String? = null, e: Exception? = null) : ResponseError(msg, e)

    class LastMatchesWithAllNewsError(msg: String? = null, e: Exception? = null) :
        ResponseError(msg, e)

    //TODO("See if needed")
    class NoDataError(msg: String? = null, e: Exception? = null) : ResponseError(msg, e)

    //TODO("See if needed")
    class ExecutionNotImplementedError(msg: String? = null, e: Exception? = null) :
        ResponseError(msg, e)

    abstract class FeatureResponseError(msg: String?, e: Exception?) : ResponseError(msg, e)

}
