package com.dorbeno.fscore.ui.utils

import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.dorbeno.app.ui.utils.Constants.ARG_GAME_ID
import com.dorbeno.app.ui.utils.Constants.ARG_TEAM_ID
import com.dorbeno.app.ui.utils.Constants.ARG_TEAM_NAME
import com.dorbeno.app.ui.utils.Constants.ARG_TITLE
import com.dorbeno.app.ui.utils.Constants.ARG_TOURNAMENT_ID
import com.dorbeno.fscore.R

/**
 * Opens the details of the game [gameId] (destination nav_game_details, argument "gameId");
 * [title], the game's tournament, goes along as "title".
 */
fun Fragment.navigateToGameDetails(gameId: String, title: String?) =
    navigate(R.id.nav_game_details, ARG_GAME_ID to gameId, ARG_TITLE to title)

/**
 * [navigateToGameDetails] from [fragment].
 */
@JvmName("openGameDetails")
fun navigateToGameDetails(fragment: Fragment, gameId: String, title: String?) =
    fragment.navigateToGameDetails(gameId, title)

/**
 * Opens the details of the team [teamId] (destination nav_team_details, argument "teamId"); does
 * nothing without an id.
 */
fun Fragment.navigateToTeamDetails(teamId: String?, teamName: String?) {
    // A null id returns quietly, with no navigation and no error.
    teamId ?: return
    // A null name is still put into the bundle, under its key with a null value. findNavController
    // throws IllegalStateException when this fragment has no NavHostFragment among its parents.
    navigate(R.id.nav_team_details, ARG_TEAM_ID to teamId, ARG_TEAM_NAME to teamName)
}

/**
 * [navigateToTeamDetails] from [fragment].
 */
@JvmName("openTeamDetails")
fun navigateToTeamDetails(fragment: Fragment, teamId: String?, teamName: String?) =
    fragment.navigateToTeamDetails(teamId, teamName)

/**
 * Opens the details of the tournament [tournamentId] (destination nav_tournament_details, argument
 * "tournamentId"); does nothing without an id.
 */
fun Fragment.navigateToTournamentDetails(tournamentId: String?, title: String?) {
    // A null id returns quietly, with no navigation and no error.
    tournamentId ?: return
    // A null title goes into the bundle as a null value. This throws like the team navigation when
    // no NavHostFragment holds this fragment.
    navigate(R.id.nav_tournament_details, ARG_TOURNAMENT_ID to tournamentId, ARG_TITLE to title)
}

/**
 * [navigateToTournamentDetails] from [fragment].
 */
@JvmName("openTournamentDetails")
fun navigateToTournamentDetails(fragment: Fragment, tournamentId: String?, title: String?) =
    fragment.navigateToTournamentDetails(tournamentId, title)

/**
 * Opens the search screen (destination nav_search).
 */
fun Fragment.navigateToSearch() = navigate(R.id.nav_search)

/**
 * [navigateToSearch] from [fragment].
 */
@JvmName("openSearch")
fun navigateToSearch(fragment: Fragment) = fragment.navigateToSearch()

/**
 * Navigates with the NavController of the host this fragment sits in (found through its parents).
 */
private fun Fragment.navigate(@IdRes destinationId: Int, vararg args: Pair<String, String?>) =
    NavHostFragment.findNavController(this).navigate(destinationId, bundleOf(*args))
