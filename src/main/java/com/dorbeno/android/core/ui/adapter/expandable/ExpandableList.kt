package com.dorbeno.android.core.ui.adapter.expandable

/**
 * The flattened rows of a list of [groups]: each group's own row, followed by one row per child
 * while that group is expanded. Keeps the expansion state of every group.
 */
class ExpandableList(groups: List<out ExpandableGroup<*>>) {

    /** The groups, in order. Setting a new list collapses every group. */
    var groups: List<ExpandableGroup<*>> = groups
        set(value) {
            // Replacing the groups also replaces the expansion array, so its size always matches
            // the groups. Kept, the old array could index past the end or expand the wrong groups.
            field = value
            expandedGroupIndexes = BooleanArray(value.size)
        }

    /** Expansion state, one entry per group index (true = expanded). */
    var expandedGroupIndexes = BooleanArray(groups.size)

    /** Number of rows shown: one per group plus the children of the expanded groups. */
    val visibleItemCount: Int
        get() = groups.indices.sumOf { visibleItemsInGroup(it) }

    /**
     * A group's own row counts as one. A collapsed group gives 1 row, and an expanded group with 3
     * children gives 4.
     */
    private fun visibleItemsInGroup(groupPos: Int): Int =
        if (expandedGroupIndexes[groupPos]) groups[groupPos].itemsCount + 1 else 1

    /** Index of [group] (compared by identity) in [groups], or -1. */
    fun indexOf(group: ExpandableGroup<*>): Int = groups.indexOfFirst { it === group }

    /**
     * Maps the flat position [flatPos] to its group and, for a child row, the child's index.
     * @throws IndexOutOfBoundsException if [flatPos] is not below [visibleItemCount]
     */
    fun getUnflattenedPosition(flatPos: Int): ExpandableListPosition {
        // Take group A collapsed and group B expanded with 2 children. Flat 0 is A's row, 1 is B's
        // row, 2 is B's child 0, and 3 is B's child 1.
        var groupStart = 0
        for (groupPos in groups.indices) {
            val offset = flatPos - groupStart
            // A negative flatPos never falls in range, so it ends in the throw below.
            if (offset in 0 until visibleItemsInGroup(groupPos)) {
                return if (offset == 0) {
                    ExpandableListPosition(groupPos, -1, ExpandableListPosition.GROUP)
                } else {
                    ExpandableListPosition(groupPos, offset - 1, ExpandableListPosition.CHILD)
                }
            }
            groupStart += visibleItemsInGroup(groupPos)
        }
        // Every group has been added by now, so groupStart equals visibleItemCount.
        throw IndexOutOfBoundsException("Flat position $flatPos, visible item count $groupStart")
    }

    /** Flat position of the row of the group at [groupPos]. */
    fun getFlattenedGroupIndex(groupPos: Int): Int = (0 until groupPos).sumOf { visibleItemsInGroup(it) }

    /** Flat position of the row of [group]; 0 if it is not in [groups]. */
    fun getFlattenedGroupIndex(group: ExpandableGroup<*>): Int = getFlattenedGroupIndex(indexOf(group))

    /** Flat position of child [childPos] of the group at [groupPos], were that group expanded. */
    fun getFlattenedChildIndex(groupPos: Int, childPos: Int): Int =
        getFlattenedGroupIndex(groupPos) + childPos + 1
}
