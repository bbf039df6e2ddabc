package com.dorbeno.android.core.entity

import androidx.annotation.DrawableRes
import java.io.Serializable

/**
 * Шапка с разделами сайта
 */
data class SubscribesHeader(
        val titleString: String,
        @DrawableRes val borderDrawableRes: Int,
        val itemsCount: Int = 0
) : Serializable, ItemMarker
