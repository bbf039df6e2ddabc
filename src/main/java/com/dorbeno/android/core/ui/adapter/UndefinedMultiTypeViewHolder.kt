/*
 * Fallback holder for items that no other holder handles. It puts the item's class name into a
 * text view, logs the same message as a warning and hides the row.
 */
package com.dorbeno.android.core.ui.adapter

import android.view.View
import android.view.ViewGroup
import com.dorbeno.android.core.R
import com.dorbeno.android.core.entity.ItemMarker
import com.dorbeno.android.core.extensions.setVisibleOrGone
import com.dorbeno.android.core.extensions.warning
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_marker_undefined.*

class UndefinedMultiTypeViewHolder(parent: ViewGroup) :
    MultiTypeAdapter.ViewHolder(parent, R.layout.item_marker_undefined),
    LayoutContainer {

    // Returning itemView lets the synthetic textView property resolve against this holder's
    // inflated layout.
    override val containerView: View?
        get() = itemView

    override fun <ItemType : ItemMarker> onBindItem(item: ItemType, layoutParams: LayoutParams) {
        // Uses the runtime class of the item, so a subclass is reported by its own simple name.
        val message = "Undefined holder for item: " + item::class.java.simpleName

        textView.text = message
        warning(this, message)
        // The text is set, but the row is then hidden, so the mismatch is visible only in the log.
        itemView.setVisibleOrGone(false)
    }
}
