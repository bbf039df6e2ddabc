/*
 * Filters an already loaded list of tournaments against a query, without a network call, and
 * builds the expandable groups for a search screen. invoke copies the list and adds a header
 * group. addTournaments then takes out the tournaments whose name matches, so addGames only
 * searches the games of the tournaments left. Both steps rank matches in tiers and emit one group
 * per tournament.
 */
package com.dorbeno.app.domain.search

import com.dorbeno.android.core.extensions.orFalse
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.R
import com.dorbeno.app.common.entity.GamesTournamentGroupItem
import com.dorbeno.app.common.entity.search.SearchHeaderGroupItem
import com.dorbeno.app.common.entity.search.SearchResult
import com.dorbeno.app.common.entity.search.SearchType
import com.dorbeno.app.extension.toGameItem
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.Tournament

import java.util.Locale

abstract class LocalSearchUseCase {
    operator fun invoke(
        rawTournaments: List<Tournament>?,
        query: String
    ): SearchResult {
        // A null list gives an empty GAMES result. The list is copied into a mutable one because
        // both helpers remove entries from it, and the caller's list itself is not shrunk.
        rawTournaments?.toMutableList()?.let { tournaments ->
            val groups = mutableListOf<ExpandableGroup<*>>()
            // start, end and contain lowercase names with the same default locale, so matching
            // ignores case. An empty query matches every tournament in the first tier, which
            // leaves no games to search.
            val searchKey = query.toLowerCase(Locale.getDefault())
            groups += SearchHeaderGroupItem(R.string.search_games_today_title)
            addTournaments(groups, tournaments, searchKey)
            addGames(groups, tournaments, searchKey)

            // The header always sits at index 0, so a size of 1 means nothing matched and the
            // result carries no groups.
            return if (groups.size == 1) SearchResult(SearchType.GAMES)
            else SearchResult(SearchType.GAMES, groups)
        }
        return SearchResult(SearchType.GAMES)
    }

    // Matches are ranked: name starts with the key, then ends with it, then contains it.
    private fun addTournaments(
        groups: MutableList<ExpandableGroup<*>>,
        tournaments: MutableList<Tournament>,
        searchKey: String
    ) {
        // Each tier filters what earlier tiers left and then removes those entries, so a
        // tournament lands in exactly one tier and is gone from the list addGames reads. For key
        // "cup", "Cup Final" falls in tier one, "World Cup" in tier two and "Big Cup Day" in tier
        // three; input order is kept within a tier.
        val filteredTournaments = mutableListOf<Tournament>()
        filteredTournaments += tournaments.filter { startsWithTournamentName(it, searchKey) }
            .also { startsTournaments ->
                tournaments.removeAll { startsWithTournamentName(it, searchKey) }
            }
        filteredTournaments += tournaments.filter { endsWithTournamentName(it, searchKey) }
            .also { endsTournaments ->
                tournaments.removeAll { endsWithTournamentName(it, searchKey) }
            }
        filteredTournaments += tournaments.filter { containsTournamentName(it, searchKey) }
            .also { containsTournaments ->
                tournaments.removeAll { containsTournamentName(it, searchKey) }
            }

        // Each matched tournament becomes a group holding all of its games, not only matching
        // ones. The esport flag comes from its first game and is null when it has none.
        filteredTournaments.forEach { tournament ->
            groups += GamesTournamentGroupItem(
                id = tournament.id,
                iso = tournament.category.iso,
                isEsport = tournament.games?.firstOrNull()?.esport,
                title = tournament.name,
                items = tournament.games?.map { it.toGameItem(tournament) }
            )
        }
    }

    // Games are ranked by host name first, then by guest name, and grouped per tournament.
    private fun addGames(
        groups: MutableList<ExpandableGroup<*>>,
        tournaments: MutableList<Tournament>,
        searchKey: String
    ) {
        // Drops any remaining tournament whose name contains the key, so games of tournaments
        // shown by name are not listed again.
        tournaments.removeAll { tournament -> containsTournamentName(tournament, searchKey) }
        val rawGames = mutableListOf<Game>()
        tournaments.forEach { tournament ->
            val games = tournament.games
            // apply sets the back-reference on the Game objects themselves, and the grouping at
            // the end relies on it to find each game's tournament.
            games?.map { game -> game.apply { this.tournament = tournament } }
                ?.toMutableList()
                ?.let { updatedGames -> rawGames.addAll(updatedGames) }
        }
        val games = rawGames.toMutableList()
        val filteredGames = mutableListOf<Game>()
        // There are six tiers, with host before guest. A game taken by a host tier is removed
        // before the guest checks, so it appears once. For key "ars", a host named "Arsenal" ranks
        // in tier one, while a game matching only by guest "Arsenal" ranks in tier four.
        filteredGames += games.filter { game -> startsWithHostName(game, searchKey) }
            .also { startsGames ->
                games.removeAll { game -> startsWithHostName(game, searchKey) }
            }
        filteredGames += games.filter { game -> endsWithHostName(game, searchKey) }
            .also { endsGames ->
                games.removeAll { game -> endsWithHostName(game, searchKey) }
            }
        filteredGames += games.filter { game -> containsHostName(game, searchKey) }
            .also { containsGames ->
                games.removeAll { game -> containsHostName(game, searchKey) }
            }
        filteredGames += games.filter { game -> startsWithGuestName(game, searchKey) }
            .also { startsGames ->
                games.removeAll { game -> startsWithGuestName(game, searchKey) }
            }
        filteredGames += games.filter { game -> endsWithGuestName(game, searchKey) }
            .also { endsGames ->
                games.removeAll { game -> endsWithGuestName(game, searchKey) }
            }
        filteredGames += games.filter { game -> containsGuestName(game, searchKey) }
            .also { containsGames ->
                games.removeAll { game -> containsGuestName(game, searchKey) }
            }
        // distinctBy keeps the first ranked game of each tournament, so groups follow each
        // tournament's best match. Each group lists that tournament's matched games in ranked
        // order, and its esport flag comes from that first game.
        filteredGames.distinctBy { it.tournament?.id }.forEach { game ->
            game.tournament?.let { tournament ->
                groups += GamesTournamentGroupItem(
                    id = tournament.id,
                    iso = tournament.category.iso,
                    isEsport = game.esport,
                    title = tournament.name,
                    items = filteredGames.filterMatchesByTournamentId(tournament.id)
                        .map { it.toGameItem(it.tournament) }
                )
            }
        }
    }

    /**
     * filter keeps the receiver's order, which here is the ranked order.
     */
    private fun MutableList<Game>.filterMatchesByTournamentId(tournamentId: String) =
        filter { match -> match.tournament?.id == tournamentId }

    /**
     * A game lacking properties, host or host name gives false through orFalse.
     */
    private fun startsWithHostName(game: Game, searchKey: String) =
        hostName(game)?.let { hostName -> start(hostName, searchKey) }.orFalse()

    private fun endsWithHostName(game: Game, searchKey: String) =
        hostName(game)?.let { hostName -> end(hostName, searchKey) }.orFalse()

    private fun containsHostName(game: Game, searchKey: String) =
        hostName(game)?.let { hostName -> contain(hostName, searchKey) }.orFalse()

    private fun startsWithGuestName(game: Game, searchKey: String) =
        guestName(game)?.let { guestName -> start(guestName, searchKey) }.orFalse()

    private fun endsWithGuestName(game: Game, searchKey: String) =
        guestName(game)?.let { guestName -> end(guestName, searchKey) }.orFalse()

    private fun containsGuestName(game: Game, searchKey: String) =
        guestName(game)?.let { guestName -> contain(guestName, searchKey) }.orFalse()

    private fun startsWithTournamentName(tournament: Tournament, searchKey: String) =
        start(tournament.name, searchKey).orFalse()

    private fun endsWithTournamentName(tournament: Tournament, searchKey: String) =
        end(tournament.name, searchKey).orFalse()

    private fun containsTournamentName(tournament: Tournament, searchKey: String) =
        contain(tournament.name, searchKey).orFalse()

    private fun hostName(game: Game): String? = game.properties?.host?.name

    private fun guestName(game: Game): String? = game.properties?.guest?.name

    /**
     * searchKey arrives already lowercased from invoke, so only item is lowercased here.
     */
    private fun start(item: String, searchKey: String) =
        item.toLowerCase(Locale.getDefault()).startsWith(searchKey)

    private fun end(item: String, searchKey: String) =
        item.toLowerCase(Locale.getDefault()).endsWith(searchKey)

    private fun contain(item: String, searchKey: String) =
        item.toLowerCase(Locale.getDefault()).contains(searchKey)
}
