/*
 * Enumerates the three filter modes a games list can be in.
 */
package com.dorbeno.app.common.entity

enum class GamesListFilterType {
    ACTUAL,
    ALL,
    CYBER
}
