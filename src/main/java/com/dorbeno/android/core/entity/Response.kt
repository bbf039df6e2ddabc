package com.dorbeno.android.core.entity

/**
 * Represents a one of instances: [Failure] and [Success].
 *
 * Used to have two possible types for common operation (some not common types)
 */
sealed class Response<out FailureType, out SuccessType> {

    data class Failure<out FailureType>(val failure: FailureType) :
        Response<FailureType, Nothing>()

    data class Success<out SuccessType>(val success: SuccessType) :
        Response<Nothing, SuccessType>()

    val isFailed get() = this is Failure

    val isSuccessful get() = this is Success

    /**
     * These build new values and ignore the receiver's own state.
     */
    fun <FailureType> failure(failure: FailureType) = Failure(failure)

    fun <SuccessType> success(success: SuccessType) = Success(success)

    /**
     * Returns null for Failure and also for a Success that holds null.
     */
    fun successOrNull() = (this as? Success)?.success

    /**
     * The when is exhaustive over the sealed subclasses, so exactly one callback runs.
     */
    fun either(onFailure: (FailureType) -> Unit, onSuccess: (SuccessType) -> Unit) = when (this) {
        is Failure -> onFailure(this.failure)
        is Success -> onSuccess(this.success)
    }
}
