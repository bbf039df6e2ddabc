package com.dorbeno.auth.data.entity

import android.net.Uri

/**
 * Outcome of an icon cropping request: its [state], the cropped image's uri ([data]) on success
 * and the [error] of a failed crop when the cropper gives one.
 */
data class IconCroppingResponse(
    val state: CroppingResponseState,
    val data: Uri?,
    val error: Exception?
)
