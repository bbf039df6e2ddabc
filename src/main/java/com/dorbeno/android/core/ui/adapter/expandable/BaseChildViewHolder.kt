/*
 * Base for child rows of an expandable list. It inflates the given layout into a ChildViewHolder,
 * and its default onBindItem only logs an error, so subclasses override it for the item types they
 * draw.
 */
package com.dorbeno.android.core.ui.adapter.expandable

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.dorbeno.android.core.extensions.logerror
import com.dorbeno.android.core.ui.adapter.ViewBuilder

abstract class BaseChildViewHolder(parentView: ViewGroup, @LayoutRes layoutRes: Int) :
    ChildViewHolder(ViewBuilder.build(parentView, layoutRes)) {

    open fun onBindItem(
        childPosition: Int,
        item: ExpandableChildMarker?,
        root: ExpandableGroup<*>
    ) {
        // Reports adapterPosition, not childPosition, and item may be null here.
        logerror(this, "onBindItem: undefined item type. position=$adapterPosition, item=$item")
    }
}
