package com.dorbeno.auth.data.entity

/**
 * Stage of an icon cropping request as posted in [IconCroppingResponse.state].
 */
enum class CroppingResponseState {
    /**
     * The state while the crop runs. The other three are its outcomes.
     */
    ON_PROGRESS,
    SUCCESS,
    FAILED,
    CANCELED
}
