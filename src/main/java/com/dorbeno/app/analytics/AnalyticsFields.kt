/*
 * Holds the shared names used when logging analytics: event names, parameter keys, screen and tab
 * labels, and enums for tabs and for the places a favorite is added from. The event names are
 * compile-time constants. The other string groups are public mutable vars, so any code can
 * reassign them at runtime and change what every later reader gets.
 */
package com.dorbeno.app.analytics

@Suppress("ObjectPropertyName")
object AnalyticsFields {

    /**
     * Each value equals its constant's own name, so the logged string is the identifier itself;
     * being const, the values are inlined into callers at compile time.
     */
    object Events {
        const val GET_SAVED_GAME_ID: String = "GET_SAVED_GAME_ID"
        const val SAVE_GAME_ID: String = "SAVE_GAME_ID"
        const val SAVE_TEAM_ID: String = "SAVE_TEAM_ID"
        const val SAVE_TOURNAMENT_ID: String = "SAVE_TOURNAMENT_ID"
        const val POST_GAME_ID: String = "POST_GAME_ID"

        /**
         * Requests come in START/END pairs whose values are distinct strings, so each half is
         * logged as a separate event.
         */
        const val REQUEST_TOURNAMENT_DATA_START: String = "REQUEST_TOURNAMENT_DATA_START"
        const val REQUEST_TOURNAMENT_DATA_END: String = "REQUEST_TOURNAMENT_DATA_END"

        const val REQUEST_TEAM_DATA_START: String = "REQUEST_TEAM_DATA_START"
        const val REQUEST_TEAM_DATA_END: String = "REQUEST_TEAM_DATA_END"

        const val REQUEST_GAME_DATA_START: String = "REQUEST_GAME_DATA_START"
        const val REQUEST_GAME_DATA_END: String = "REQUEST_GAME_DATA_END"

        const val REQUEST_GAME_NETWORK_STATUS: String = "REQUEST_GAME_NETWORK_STATUS"
        const val REQUEST_GAME_NETWORK_ERROR: String = "REQUEST_GAME_NETWORK_ERROR"

        const val REQUEST_LEAGUES_DATA_START: String = "REQUEST_LEAGUES_DATA_START"
        const val REQUEST_LEAGUES_DATA_END: String = "REQUEST_LEAGUES_DATA_END"

        const val REQUEST_AUTH_SIGN_IN: String = "REQUEST_AUTH_SIGN_IN"
        const val REQUEST_AUTH_SIGN_UP: String = "REQUEST_AUTH_SIGN_UP"
        const val REQUEST_PASSWORD_CHANGE: String = "REQUEST_PASSWORD_CHANGE"
        const val REQUEST_PASSWORD_FORGOT: String = "REQUEST_PASSWORD_FORGOT"

        const val MATCH_SOCKET_CONNECTED: String = "MATCH_SOCKET_CONNECTED"
        const val MATCH_SOCKET_INIT: String = "MATCH_SOCKET_INIT"

        const val REQUEST_LIVE_MATCHES_START: String = "REQUEST_LIVE_MATCHES_START"
        const val REQUEST_LIVE_MATCHES_END: String = "REQUEST_LIVE_MATCHES_END"

        const val REQUEST_REMOTE_SEARCH_END: String = "REQUEST_REMOTE_SEARCH_END"
        const val REQUEST_LOCAL_SEARCH_END: String = "REQUEST_LOCAL_SEARCH_END"
        const val REQUEST_SEARCH_START: String = "REQUEST_SEARCH_START"

        const val REQUEST_ALL_GAMES_NETWORK_STATUS: String = "REQUEST_ALL_GAMES_NETWORK_STATUS"
        const val REQUEST_ALL_GAMES_NETWORK_ERROR: String = "REQUEST_ALL_GAMES_NETWORK_ERROR"
        const val REQUEST_ALL_MATCHES_START: String = "REQUEST_ALL_MATCHES_START"
        const val REQUEST_ALL_MATCHES_END: String = "REQUEST_ALL_MATCHES_END"
        const val ALL_MATCHES_SOCKET_INIT: String = "ALL_MATCHES_SOCKET_INIT"
        const val ALL_MATCHES_SOCKET_CONNECTED: String = "ALL_MATCHES_SOCKET_CONNECTED"

        /**
         * For each of the rate, dialog and write-dialog steps there is a SHOW and a matching
         * CANCEL event, plus two events for leaving to the market or to email.
         */
        const val FEEDBACK_SHOW_RATE: String = "FEEDBACK_SHOW_RATE"
        const val FEEDBACK_SHOW_DIALOG: String = "FEEDBACK_SHOW_DIALOG"
        const val FEEDBACK_SHOW_WRITE_DIALOG: String = "FEEDBACK_SHOW_WRITE_DIALOG"
        const val FEEDBACK_CANCEL_RATE: String = "FEEDBACK_CANCEL_RATE"
        const val FEEDBACK_CANCEL_DIALOG: String = "FEEDBACK_CANCEL_DIALOG"
        const val FEEDBACK_CANCEL_WRITE_DIALOG: String = "FEEDBACK_CANCEL_WRITE_DIALOG"
        const val FEEDBACK_GO_TO_MARKET: String = "FEEDBACK_GO_TO_MARKET"
        const val FEEDBACK_GO_TO_EMAIL: String = "FEEDBACK_GO_TO_EMAIL"

        const val VIDEO_ERROR_HTTP: String = "VIDEO_ERROR_HTTP"
        const val VIDEO_ERROR_FATAL: String = "VIDEO_ERROR_FATAL"
        const val VIDEO_LANDSCAPE: String = "VIDEO_LANDSCAPE"
        const val VIDEO_PORTAIL: String = "VIDEO_PORTAIL"
        const val VIDEO_CLICK_OPEN: String = "VIDEO_CLICK_OPEN"
        const val VIDEO_CLICK_CLOSE: String = "VIDEO_CLICK_CLOSE"
        const val VIDEO_CLICK_PIP: String = "VIDEO_CLICK_PIP"


        const val MATCHES_FILTER_TYPE: String = "MATCHES_FILTER_TYPE"

        const val ACTUAL_MATCHES_FILTER_ON: String = "ACTUAL_MATCHES_FILTER_ON"
        const val ACTUAL_MATCHES_FILTER_OFF: String = "ACTUAL_MATCHES_FILTER_OFF"
        /**
         * Singular and plural FAV_ADD names are separate events, while removal has only singular
         * forms.
         */
        const val FAV_ADD_MATCH: String = "FAV_ADD_MATCH"
        const val FAV_ADD_MATCHES: String = "FAV_ADD_MATCHES"
        const val FAV_ADD_TEAM: String = "FAV_ADD_TEAM"
        const val FAV_ADD_TEAMS: String = "FAV_ADD_TEAMS"
        const val FAV_ADD_TOURNAMENT: String = "FAV_ADD_TOURNAMENT"
        const val FAV_ADD_TOURNAMENTS: String = "FAV_ADD_TOURNAMENTS"

        const val FAV_REMOVE_MATCH: String = "FAV_REMOVE_MATCH"
        const val FAV_REMOVE_TEAM: String = "FAV_REMOVE_TEAM"
        const val FAV_REMOVE_TOURNAMENT: String = "FAV_REMOVE_TOURNAMENT"

        const val AUTH_AGREEMENT: String = "AUTH_AGREEMENT"

        const val NOTIFICATION_ENABLING_STATUS: String = "NOTIFICATION_ENABLING_STATUS"
        const val NOTIFICATION_RECEIVED: String = "NOTIFICATION_RECEIVED"
    }

    /**
     * Bundle keys for the pairs passed to Analytics.log. They are vars rather than const, so they
     * are read at runtime and a reassignment changes the key for all later lookups. DATA's value
     * is "value", and EMAIL and LANGUAGE are upper-case, unlike the others.
     */
    object Params {
        var TARGET: String = "target"
        var ENTITY_ID: String = "entity_id"
        var STATUS: String = "status"
        var DATE: String = "date"
        var DATA: String = "value"
        var EMAIL: String = "EMAIL"
        var LANGUAGE: String = "LANGUAGE"
    }

    /**
     * Screen labels, each ending in "ScreenTab"; they are mutable like Params.
     */
    object TabsTarget {
        var MATCH: String = "MatchScreenTab"
        var LEAGUE: String = "LeagueScreenTab"
        var TEAM: String = "TeamScreenTab"
        var PLAYER: String = "PlayerScreenTab"
        var LIVE: String = "LiveScreenTab"
        var MAIN: String = "MainScreenTab"
    }

    /**
     * Entries carry no string of their own. Renaming an entry changes its name() and reordering
     * changes its ordinal, so any code relying on either sees different values.
     */
    enum class Tabs {
        ALL_MATCHES, LIVE, FAVORITES, LEAGUES
    }

    /**
     * Four match-screen tabs; TabName holds strings spelled the same for REVIEW, STATS, TRANSCRIPT
     * and H2H.
     */
    enum class MatchScreenTabs {
        REVIEW, STATS, TRANSCRIPT, H2H
    }

    /**
     * Tab labels whose values equal their names, covering tabs across several screens; they are
     * reassignable like the other var groups.
     */
    object TabName {
        var REVIEW: String = "REVIEW"
        var MATCHES: String = "MATCHES"
        var LINE_UP: String = "LINE_UP"
        var TOP_PLAYERS: String = "TOP_PLAYERS"
        var TEAMS: String = "TEAMS"
        var STATS: String = "STATS"
        var TRANSCRIPT: String = "TRANSCRIPT"
        var LIVE: String = "LIVE"
        var TABLE: String = "TABLE"
        var GRID: String = "GRID"
        var H2H: String = "H2H"
        var SQUAD: String = "SQUAD"
    }

    /**
     * Matches four of the TabsTarget screens (match, league, team, player) but has no LIVE or MAIN
     * entry.
     */
    enum class AddToFavPlace {
        MATCH, LEAGUE, TEAM, PLAYER
    }

    /**
     * Two more string keys, again equal to their names and reassignable.
     */
    object Key {
        var LOCALE: String = "LOCALE"
        var RESTORE_STATE: String = "RESTORE_STATE"
    }
}
