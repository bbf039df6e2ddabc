/*
 * Null-safe checks on which sections of a full team record hold data, plus conversion to the short
 * team form.
 */
package com.dorbeno.app.extension

import com.dorbeno.uds.network.domain.TeamFull
import com.dorbeno.uds.network.domain.TeamShort

fun TeamFull?.hasAllGames() = with(this) { this != null &&
    (this.finishedGames.isNotNullOrEmpty() || this.resultsOnlyGames.isNotNullOrEmpty() || this.liveGames.isNotNullOrEmpty() || this.planGames.isNotNullOrEmpty()) }

fun TeamFull?.hasFinishedGames() = this?.finishedGames.isNotNullOrEmpty()

fun TeamFull?.hasInfo() = this?.let { it.manager != null } ?: false

fun TeamFull?.hasOverviewInfo() = with(this) { this != null && (hasInfo() || hasPlannedGames() || hasTournaments() || hasFinishedGames()) }

fun TeamFull?.hasPlannedGames() = this?.planGames.isNotNullOrEmpty()

/**
 * A finished game with no properties, or with a null hasStandings flag, counts as having
 * standings.
 */
fun TeamFull?.hasStandings() = this?.finishedGames?.any { it.properties?.hasStandings ?: true } == true

/**
 * Needs a non-empty participant list and either at least one named participant or a manager name.
 */
fun TeamFull?.hasTeamSquadInfo() = with(this) { this?.participants.isNotNullOrEmpty() && (this!!.participants?.mapNotNull { it.name }
    .isNotNullOrEmpty() || this!!.manager.name != null) }

fun TeamFull?.hasTournaments() = this?.tournaments.isNotNullOrEmpty()

fun TeamFull.toShort() = TeamShort(id, image, name, liveGames)
