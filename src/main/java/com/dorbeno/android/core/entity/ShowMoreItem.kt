/*
 * Title resource and click lambda; equality compares the lambdas by reference.
 */
package com.dorbeno.android.core.entity

import androidx.annotation.StringRes
import java.io.Serializable

data class ShowMoreItem(
    @StringRes val titleStringRes: Int,
    val onShowMoreClicked: () -> Unit
) : Serializable, ItemMarker
