/*
 * Holds the shared string keys used to pass values such as game, team, tournament, standings and
 * video data between screens, plus two integer time constants. Both sender and receiver must use
 * the constant rather than a literal. Several values differ from their names: ARG_TOURNAMENT_NAME
 * maps to "tournamentOverviewName", and ARG_TOURNAMENT_CATEGORY_NAME maps to
 * "tournamentOverviewCategory".
 */
package com.dorbeno.app.ui.utils

object Constants {
    const val ARG_GAME = "game"
    const val ARG_GAME_ID = "gameId"
    const val ARG_TEAM = "team"
    const val ARG_TEAM_ID = "teamId"
    const val ARG_TEAM_NAME = "teamName"
    const val ARG_TEAM_IMAGE = "teamImage"
    const val ARG_TEAM_CATEGORY_NAME = "teamCategoryName"
    const val ARG_DATE = "date"
    const val ARG_VIDEO_URL = "videoUrl"
    const val ARG_VIDEO_TITLE = "videoTitle"
    const val ARG_SELECTED_POS = "selectedPos"
    const val ARG_TITLE = "title"
    const val ARG_TOURNAMENTS = "tournaments"
    const val ARG_TOURNAMENT_ID = "tournamentId"
    const val ARG_TOURNAMENT_OVERVIEW_ID = "tournamentOverviewId"
    const val ARG_TOURNAMENT_OVERVIEW = "tournamentOverview"
    const val ARG_TOURNAMENT_CATEGORY_NAME = "tournamentOverviewCategory"
    const val ARG_TOURNAMENT_CATEGORY_ISO = "tournamentOverviewCategoryIso"
    const val ARG_LAUNCH_MODE = "launchMode"
    const val ARG_SELECTABLE_DATE = "selectable_date"
    const val ARG_SEARCH_TYPE = "searchType"
    const val ARG_TOURNAMENT_NAME = "tournamentOverviewName"
    const val ARG_TOURNAMENT_IS_CYBER_GAME = "tournamentIsCyberGame"
    const val ARG_GREETING_MODE = "greetingMode"
    /**
     * This is the only key here with the KEY_ prefix rather than ARG_.
     */
    const val KEY_TOKEN_CONFIRMATION = "confirmation"
    const val ARG_TOURNAMENT_STANDINGS = "tournamentStandings"
    const val ARG_STANDINGS_TYPE = "standingsType"
    const val ARG_STANDINGS_TOURNAMENT_NAME = "standingsTournamentName"
    const val ARG_STANDINGS_INPUT_DATA = "standingsInputData"
    const val ARG_SEASON_ID = "seasonId"
    const val ARG_GAME_TYPE = "gameType"
    const val FIRST_HALF_TIME = 45
    const val SECOND_HALF_TIME = 90
}
