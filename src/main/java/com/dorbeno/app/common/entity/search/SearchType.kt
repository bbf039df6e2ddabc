/*
 * Kinds of search a SearchResult can hold, with ALL as its default.
 */
package com.dorbeno.app.common.entity.search

enum class SearchType {
    ALL,
    GAMES,
    TEAMS,
    TOURNAMENTS
}
