/*
 * Eight tab kinds, OVERVIEW to F2F; each ordinal follows declaration order.
 */
package com.dorbeno.app.common.entity.gamedetails

enum class TabType {
    OVERVIEW,
    STATISTIC,
    MATCH_FACTS,
    LINEUPS,
    TRANSCRIPT,
    STANDINGS,
    GAMES,
    F2F
}
