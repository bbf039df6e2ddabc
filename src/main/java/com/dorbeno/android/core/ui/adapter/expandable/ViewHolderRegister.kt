/*
 * Pairs an item class with a factory that builds its holder from the parent view, plus a clickable
 * flag that is false by default.
 */
package com.dorbeno.android.core.ui.adapter.expandable

import android.view.ViewGroup

open class ViewHolderRegister<HolderType, ItemType>(
    val itemClass: Class<out ItemType>,
    val viewHolder: (parentView: ViewGroup) -> HolderType,
    val isClickable: Boolean = false
)
