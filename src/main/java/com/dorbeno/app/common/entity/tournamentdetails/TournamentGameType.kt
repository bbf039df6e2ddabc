/*
 * Three tournament game categories: LAST, PLANNED and ALL.
 */
package com.dorbeno.app.common.entity.tournamentdetails

enum class TournamentGameType {
    LAST, PLANNED, ALL
}
