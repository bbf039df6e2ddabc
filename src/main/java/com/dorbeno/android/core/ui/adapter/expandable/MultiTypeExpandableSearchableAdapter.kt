/*
 * Adds search and auto-scroll to the expandable adapter. A caller passes a group predicate and an
 * optional child predicate to findPositionByConditions and gets back a flattened adapter position,
 * or null. Along the way the matching group is expanded. The work is delegated to a lazily built
 * inner PositionSearcher, which scans groups through applyToMatchingGroups. When the base class
 * reports an expansion and scrollToExpandedGroup is true, the group's flat index is passed to
 * onScrollToPosition.
 */
package com.dorbeno.android.core.ui.adapter.expandable

import android.os.Parcelable
import com.dorbeno.android.core.extensions.orZero

abstract class MultiTypeExpandableSearchableAdapter<ChildHolderType : ChildViewHolder, ChildType: Parcelable>(
    groups: List<out ExpandableGroup<ChildType>>,
    private val onScrollToPosition: (position: Int) -> Unit
) : MultiTypeExpandableRecyclerViewAdapter<BaseGroupViewHolder, ChildHolderType>(
    groups
) {
    /**
     * Defaults to true. Setting it to false stops expansions from calling onScrollToPosition.
     */
    var scrollToExpandedGroup: Boolean = true

    fun getGroupPosition(group: ExpandableGroup<*>) = expandableList.getFlattenedGroupIndex(group)

    override fun onGroupExpanded(positionStart: Int, itemCount: Int) {
        super.onGroupExpanded(positionStart, itemCount)
        if (scrollToExpandedGroup) {
            // Maps the first inserted row back to its group and then flattens that group again, so
            // the callback gets the group's own index rather than positionStart.
            val unflattenedGroupPosition = expandableList.getUnflattenedPosition(positionStart)
            val flattenedGroupIndex = expandableList.getFlattenedGroupIndex(unflattenedGroupPosition.groupPos)
            onScrollToPosition.invoke(flattenedGroupIndex)
        }
    }

    inner class PositionSearcher {
        private fun expand(group: ExpandableGroup<*>) {
            if (!isGroupExpanded(group)) {
                toggleGroup(group)
            }
        }

        // Index of the last child that matches the comparator
        private fun findChildPosition(group: ExpandableGroup<*>, childComparator: (Parcelable) -> Boolean): Int? {
            var position: Int? = null
            // indexOf returns the first element equal to child, so equal duplicates all report
            // that first index.
            group.items?.forEach { child ->
                if (childComparator(child)) position = group.items?.indexOf(child)
            }
            return position
        }

        // Groups are visited in reverse, so the first matching group wins
        private fun findGroup(groupComparator: (ExpandableGroup<*>) -> Boolean): ExpandableGroup<*>? {
            var found: ExpandableGroup<*>? = null
            applyToMatchingGroups(groupComparator) { found = it }
            return found
        }

        fun findPosition(
            groupComparator: (ExpandableGroup<*>) -> Boolean,
            childComparator: ((Parcelable) -> Boolean)? = null
        ): Int? {
            val group = findGroup(groupComparator) ?: return null
            // Expanding first makes the child rows exist at the position this method returns.
            expand(group)
            var position = getGroupPosition(group)
            // Adds the child's row below the group's header to the group's flat position, e.g.
            // group at 4 and child index 2 gives 7; with no matching child, 0 is added and the
            // group's own position is returned.
            if (childComparator != null) position += findChildPosition(group, childComparator)?.plus(1).orZero()
            return position
        }
    }

    /**
     * Built once, on the first search, and reused afterwards.
     */
    private val positionSearcher: PositionSearcher by lazy { PositionSearcher() }

    fun findPositionByConditions(
        groupComparator: (ExpandableGroup<*>) -> Boolean,
        childComparator: ((Parcelable) -> Boolean)? = null
    ) = positionSearcher.findPosition(groupComparator, childComparator)

    fun applyToMatchingGroups(comparator: (ExpandableGroup<*>) -> Boolean, action: (ExpandableGroup<*>) -> Unit) {
        // Iterates a reversed copy, so the action runs last on the earliest matching group, which
        // is the group findGroup keeps.
        for (group in groups.reversed()) {
            if (comparator(group)) action(group)
        }
    }
}
