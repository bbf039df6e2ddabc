package com.dorbeno.android.core.ui.adapter.expandable

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base for group rows of an expandable list. A click on the row goes to the [OnGroupClickListener]
 * (the adapter, which toggles the group); the row is then told [collapse] or [expand] with
 * `onToggle = true`. On binding, the adapter calls them with `onToggle = false`.
 */
abstract class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener,
    Expandable {

    private var listener: OnGroupClickListener? = null

    /**
     * The whole row is the click target, and this holder is its own click listener.
     */
    init {
        itemView.setOnClickListener(this)
    }

    /** Sets who is told of clicks on this row. */
    fun setOnGroupClickListener(listener: OnGroupClickListener?) {
        this.listener = listener
    }

    /** Passes the click to the listener; collapses the row if the group was expanded, else expands it. */
    override fun onClick(v: View) {
        // The position is NO_POSITION while the row is being removed or has not been laid out.
        // Such clicks are dropped rather than toggling some other group.
        val position = adapterPosition
        val listener = listener
        if (listener == null || position == RecyclerView.NO_POSITION) return
        // True from the listener means the group was expanded before the click, so it is now
        // collapsed.
        if (listener.onGroupClick(position)) collapse(true) else expand(true)
    }
}
