package com.dorbeno.android.core.ui.adapter.expandable

/**
 * Where a flat adapter position lies in an [ExpandableList]: the group at [groupPos], and either the
 * group's own row ([type] == [GROUP], [childPos] == -1) or its child at [childPos] ([type] == [CHILD]).
 */
data class ExpandableListPosition(val groupPos: Int, val childPos: Int, val type: Int) {

    /**
     * These are also the adapter's default view types, so a position's type and a default view
     * type compare directly. The two values must stay distinct.
     */
    companion object {
        /** [type] of a child row; also the default child view type. */
        const val CHILD = 1

        /** [type] of a group row; also the default group view type. */
        const val GROUP = 2
    }
}
