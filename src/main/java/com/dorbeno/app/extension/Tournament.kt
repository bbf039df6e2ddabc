/*
 * Null-safe checks on a tournament overview response: each is true only when its field has
 * entries, so a null response yields false; hasOverviewInfo combines standing, last and future,
 * not seasons.
 */
package com.dorbeno.app.extension

import com.dorbeno.uds.network.api.GetTournamentOverviewResponse

fun GetTournamentOverviewResponse?.hasLastGamesInfo(): Boolean = !this?.last.isNullOrEmpty()

fun GetTournamentOverviewResponse?.hasOverviewInfo(): Boolean =
    hasStandingsPreviewInfo() || hasLastGamesInfo() || hasPlannedGamesInfo()

fun GetTournamentOverviewResponse?.hasPlannedGamesInfo(): Boolean = !this?.future.isNullOrEmpty()

fun GetTournamentOverviewResponse?.hasStandingsInfo(): Boolean = !this?.seasons.isNullOrEmpty()

fun GetTournamentOverviewResponse?.hasStandingsPreviewInfo(): Boolean = !this?.standing.isNullOrEmpty()
