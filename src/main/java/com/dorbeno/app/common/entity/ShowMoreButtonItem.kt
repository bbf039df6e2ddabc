/*
 * List item that only carries the callback run when its button is clicked.
 */
package com.dorbeno.app.common.entity

import com.dorbeno.android.core.entity.ItemMarker

class ShowMoreButtonItem(
    val onButtonClicked: () -> Unit
) : ItemMarker
