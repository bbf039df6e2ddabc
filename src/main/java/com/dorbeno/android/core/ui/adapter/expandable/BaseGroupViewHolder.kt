/*
 * Base for group header rows of an expandable list. It inflates the given layout into a
 * GroupViewHolder, and its default onBindItem only logs an error with the position and group.
 */
package com.dorbeno.android.core.ui.adapter.expandable

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.dorbeno.android.core.extensions.logerror
import com.dorbeno.android.core.ui.adapter.ViewBuilder

abstract class BaseGroupViewHolder(parentView: ViewGroup, @LayoutRes layoutRes: Int) :
    GroupViewHolder(ViewBuilder.build(parentView, layoutRes)) {

    open fun onBindItem(item: ExpandableGroup<*>) {
        logerror(this, "onBindItem: undefined item type. position=$adapterPosition, item=$item")
    }
}
