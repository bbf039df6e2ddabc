/*
 * Converts network and common domain objects into database entities for favorite teams,
 * tournaments and games. Game entities get their team ids through teamId(), the same rule
 * createTeamEntity(Team) uses.
 */
package com.dorbeno.app.extension

import com.dorbeno.app.common.entity.Team
import com.dorbeno.app.db.entity.ShortGameData
import com.dorbeno.app.db.entity.favorites.FavoriteTournamentEntity
import com.dorbeno.app.db.entity.favorites.GameEntity
import com.dorbeno.app.db.entity.favorites.TeamEntity
import com.dorbeno.uds.network.api.GetTournamentOverviewResponse
import com.dorbeno.uds.network.domain.State
import com.dorbeno.uds.network.domain.TeamShort
import com.dorbeno.uds.network.domain.Tournament

/**
 * When id is null, the hash code as text serves as the key.
 */
fun Team.teamId() = id ?: this.hashCode().toString()

fun createTeamEntity(team: Team) = TeamEntity(team.teamId(), team.name, team.image)

/**
 * A null id throws NullPointerException here, while a null name is stored as an empty string.
 */
fun createTeamEntity(team: TeamShort) = TeamEntity(
    teamId = team.id!!,
    name = team.name.orEmpty(),
    image = team.image
)

fun createTournamentEntity(tournament: Tournament) = FavoriteTournamentEntity(
    tournamentId = tournament.id,
    name = tournament.name,
    category = tournament.category.name
)

fun createTournamentEntity(tournamentOverviewResponse: GetTournamentOverviewResponse) = FavoriteTournamentEntity(
    tournamentId = tournamentOverviewResponse.id,
    name = tournamentOverviewResponse.name,
    category = tournamentOverviewResponse.category.name
)

fun createGameEntity(game: ShortGameData) = GameEntity(
    gameId = game.id,
    hostTeamId = game.hostTeam.teamId(),
    guestTeamId = game.guestTeam.teamId(),
    state = game.state ?: State.UNDEFINED,
    tournamentName = game.tournamentName.orEmpty(),
    date = game.date
)
