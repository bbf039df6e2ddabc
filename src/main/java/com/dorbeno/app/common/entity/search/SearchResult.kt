/*
 * Pairs a search type with the expandable groups it found; both fields are mutable and default to
 * ALL and an empty list.
 */
package com.dorbeno.app.common.entity.search

import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup

data class SearchResult(
    var searchType: SearchType = SearchType.ALL,
    var items: List<ExpandableGroup<*>> = emptyList(),
) {

    // Equality and hashing consider only the search type, not the items.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SearchResult
        // Two TEAMS results with different items are equal, so a set keeps one per type.
        return searchType == other.searchType
    }

    override fun hashCode(): Int {
        return searchType.hashCode()
    }
}
