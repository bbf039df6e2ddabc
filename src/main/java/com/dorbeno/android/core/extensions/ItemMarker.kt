/*
 * Adds a spacer only after existing items, and derives a view type from the hash of a class's
 * simple name.
 */
package com.dorbeno.android.core.extensions

import com.dorbeno.android.core.entity.ItemMarker
import com.dorbeno.android.core.entity.SpaceItem

fun MutableList<ItemMarker>.addSpaceIfNeeded() {
    if (isNotEmpty()) {
        add(SpaceItem())
    }
}

fun <T : Class<*>> T.getItemType(): Int = simpleName.hashCode()
