package com.dorbeno.android.core.ui.adapter.expandable

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter over a list of [ExpandableGroup]s: one row per group, followed by one row per
 * child while the group is expanded. Clicking a group row toggles it. Groups start collapsed.
 *
 * View types come from [getGroupViewType] and [getChildViewType]; [isGroup] and [isChild] tell them
 * apart when holders are created. A view type that neither claims gets a group holder if it was
 * returned for a group row, else a child holder.
 */
abstract class MultiTypeExpandableRecyclerViewAdapter<GVH : GroupViewHolder, CVH : ChildViewHolder>(
    groups: List<out ExpandableGroup<*>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnGroupClickListener {

    /** The flattened rows and the expansion state of every group. */
    protected val expandableList = ExpandableList(groups)

    /** The groups shown, in order. */
    val groups: List<ExpandableGroup<*>>
        get() = expandableList.groups

    /**
     * Holds the view types returned for group rows, collected in getItemViewType. RecyclerView
     * asks a row's type before creating a holder for it, so onCreateViewHolder can look up types
     * that neither isGroup nor isChild claims.
     */
    private val groupViewTypes = HashSet<Int>()

    /** Shows [groups] instead of the current ones, all collapsed. */
    fun updateAllGroups(groups: List<out ExpandableGroup<*>>) {
        expandableList.groups = groups
        // The row count and every position may change, so the whole list is redrawn.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = expandableList.visibleItemCount

    override fun getItemViewType(position: Int): Int {
        // Throws IndexOutOfBoundsException for a position not below getItemCount.
        val listPos = expandableList.getUnflattenedPosition(position)
        val group = groups[listPos.groupPos]
        return if (listPos.type == ExpandableListPosition.GROUP) {
            getGroupViewType(position, group).also { groupViewTypes += it }
        } else {
            getChildViewType(position, group, listPos.childPos)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (isGroup(viewType) || (!isChild(viewType) && viewType in groupViewTypes)) {
            onCreateGroupViewHolder(parent, viewType)
                .apply { setOnGroupClickListener(this@MultiTypeExpandableRecyclerViewAdapter) }
        } else {
            onCreateChildViewHolder(parent, viewType)
        }

    /**
     * These casts rely on onCreateViewHolder having built a GVH for every type returned for a
     * group row. A holder of the other kind throws ClassCastException here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val listPos = expandableList.getUnflattenedPosition(position)
        val group = groups[listPos.groupPos]
        if (listPos.type == ExpandableListPosition.GROUP) {
            val groupHolder = holder as GVH
            onBindGroupViewHolder(groupHolder, position, group)
            val expanded = expandableList.expandedGroupIndexes[listPos.groupPos]
            // A recycled holder may still show another group's state. The holder is therefore set
            // to this group's state on every bind, with onToggle = false.
            if (expanded) groupHolder.expand(false) else groupHolder.collapse(false)
        } else {
            onBindChildViewHolder(holder as CVH, position, group, listPos.childPos)
        }
    }

    /**
     * Called when the group row at [flatPos] is clicked; toggles that group.
     * @return true if the group was expanded before (and is now collapsed)
     */
    override fun onGroupClick(flatPos: Int): Boolean =
        toggleGroupAt(expandableList.getUnflattenedPosition(flatPos).groupPos)

    /**
     * Expands [group] if it is collapsed, else collapses it.
     * @return true if the group was expanded before (and is now collapsed)
     */
    fun toggleGroup(group: ExpandableGroup<*>): Boolean = toggleGroupAt(expandableList.indexOf(group))

    /** Whether [group] is expanded. */
    fun isGroupExpanded(group: ExpandableGroup<*>): Boolean =
        expandableList.expandedGroupIndexes[expandableList.indexOf(group)]

    /**
     * Flipping the state first does not move firstChild, because it only counts the groups before
     * groupPos. Take group A collapsed and group B with 3 children. Toggling B gives firstChild 2,
     * changes row 1 and inserts rows 2 to 4.
     */
    private fun toggleGroupAt(groupPos: Int): Boolean {
        val wasExpanded = expandableList.expandedGroupIndexes[groupPos]
        expandableList.expandedGroupIndexes[groupPos] = !wasExpanded
        val firstChild = expandableList.getFlattenedChildIndex(groupPos, 0)
        val count = groups[groupPos].itemsCount
        // The row just before the first child is the group's own row.
        notifyItemChanged(firstChild - 1)
        // A group with no children changes only its own row.
        if (count > 0) {
            // Removal is notified here. Insertion goes through the open onGroupExpanded.
            if (wasExpanded) notifyItemRangeRemoved(firstChild, count) else onGroupExpanded(firstChild, count)
        }
        return wasExpanded
    }

    /** Called when a group with children is expanded: its [itemCount] children now start at [positionStart]. */
    open fun onGroupExpanded(positionStart: Int, itemCount: Int) {
        // An override must still notify this insertion. Otherwise RecyclerView's row count gets
        // out of step with getItemCount.
        notifyItemRangeInserted(positionStart, itemCount)
    }

    /** Saves which groups are expanded into [outState]. */
    fun onSaveInstanceState(outState: Bundle) {
        // Saves one entry per group, in group order.
        outState.putBooleanArray(EXPAND_STATE_KEY, expandableList.expandedGroupIndexes)
    }

    /** Restores the expansion state saved by [onSaveInstanceState], if it matches the current groups. */
    fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        val state = savedInstanceState?.getBooleanArray(EXPAND_STATE_KEY) ?: return
        // Only the size is compared. State saved for a different list of the same size is still
        // applied.
        if (state.size != groups.size) return
        // The row count changes with the restored state, so the whole list is redrawn.
        expandableList.expandedGroupIndexes = state
        notifyDataSetChanged()
    }

    /** View type of the row of [group] at [position]; [isGroup] must accept it. */
    open fun getGroupViewType(position: Int, group: ExpandableGroup<*>): Int = ExpandableListPosition.GROUP

    /** View type of the row of child [childIndex] of [group] at [position]; [isChild] must accept it. */
    open fun getChildViewType(position: Int, group: ExpandableGroup<*>, childIndex: Int): Int =
        ExpandableListPosition.CHILD

    /** Whether [viewType] is a group row's view type. */
    open fun isGroup(viewType: Int): Boolean = viewType == ExpandableListPosition.GROUP

    /** Whether [viewType] is a child row's view type. */
    open fun isChild(viewType: Int): Boolean = viewType == ExpandableListPosition.CHILD

    /** Creates the holder of a group row of [viewType]. */
    abstract fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): GVH

    /** Creates the holder of a child row of [viewType]. */
    abstract fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): CVH

    /** Binds the row of [group] at [flatPosition]. */
    abstract fun onBindGroupViewHolder(holder: GVH, flatPosition: Int, group: ExpandableGroup<*>)

    /** Binds the row of child [childIndex] of [group] at [flatPosition]. */
    abstract fun onBindChildViewHolder(holder: CVH, flatPosition: Int, group: ExpandableGroup<*>, childIndex: Int)

    private companion object {
        // Changing this key makes states saved under the old key go unrestored.
        const val EXPAND_STATE_KEY = "expandable_recyclerview_adapter:expand_state"
    }
}
