/*
 * Receives the bound item when an adapter's clickable row is tapped.
 */
package com.dorbeno.android.core.ui.adapter

import com.dorbeno.android.core.entity.ItemMarker

interface OnItemClickListener {
    fun onItemClicked(item: ItemMarker)
}
