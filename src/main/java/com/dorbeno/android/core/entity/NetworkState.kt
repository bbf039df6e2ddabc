/*
 * Describes a load as running, succeeded or failed, with an error only when it failed; LOADED and
 * LOADING are shared instances, and error() builds a failure state.
 */
package com.dorbeno.android.core.entity

import com.dorbeno.android.core.entity.NetworkState.Status.*

data class NetworkState(val status: Status, val error: ResponseError?) {

    enum class Status {
        RUNNING, SUCCESS, FAILED
    }

    val isFailed get() = status == FAILED

    companion object {

        val LOADED =
            NetworkState(
                SUCCESS,
                null
            )
        val LOADING =
            NetworkState(
                RUNNING,
                null
            )

        fun error(error: ResponseError) =
            NetworkState(
                FAILED,
                error
            )
    }
}
