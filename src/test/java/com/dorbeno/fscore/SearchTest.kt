/*
 * Drives the search screen inside MainActivity: it opens search from the menu, types queries,
 * switches the result tabs and taps rows, then checks the texts of the pager page in view and the
 * nav controller's destination. The helpers walk from the nav host to the SearchFragment and then
 * to its resumed child page, so each check reads only the page in view. Typed queries are followed
 * by waits on expected texts, because results show up after the app has asked the stub server. The
 * last test calls LocalSearchUseCaseImpl directly on tournaments built with Gson.
 */
package com.dorbeno.fscore

import android.view.View
import android.widget.CheckedTextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.GameChildItem
import com.dorbeno.app.common.entity.GamesTournamentGroupItem
import com.dorbeno.app.common.entity.search.SearchType
import com.dorbeno.app.customview.DynamicModeTabLayout
import com.dorbeno.fscore.domain.search.LocalSearchUseCaseImpl
import com.dorbeno.fscore.ui.main.MainActivity
import com.dorbeno.fscore.ui.search.SearchFragment
import com.dorbeno.uds.network.domain.Tournament
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The search screen from the app's start, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @After
    fun stop() = stopKoin()

    /**
     * The !! fails the test at once if the activity has no nav host fragment.
     */
    private fun host(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!

    /**
     * Null when the graph has no current destination; tests compare it with the R.id destination
     * ids.
     */
    private fun destination(main: MainActivity) = NavHostFragment.findNavController(host(main)).currentDestination?.id

    /**
     * The primary navigation fragment is the one the nav host shows; the cast fails if another
     * screen is on top.
     */
    private fun search(main: MainActivity) = host(main).childFragmentManager.primaryNavigationFragment as SearchFragment

    /** The result page the pager shows (the only resumed one). */
    private fun page(main: MainActivity): Fragment =
        search(main).childFragmentManager.fragments.single { it.isResumed }

    /**
     * Texts of the page in view only; the other pages of the pager are not read.
     */
    private fun pageTexts(main: MainActivity) = AppRunner.texts(page(main).requireView())

    /**
     * The tests below use index 0 for All, 1 for games, 2 for teams and 3 for tournaments.
     */
    private fun selectTab(main: MainActivity, index: Int) {
        main.findViewById<DynamicModeTabLayout>(com.dorbeno.app.R.id.search_results_tab_layout).getTabAt(index)!!.select()
        // The condition never holds, so this is a fixed pause that lets the new page resume.
        AppRunner.waitFor(1) { false }
    }

    /** The result row of the shown page whose texts include [text]. */
    private fun row(main: MainActivity, text: String): View {
        // Only rows laid out as children of the RecyclerView are searched, so a row outside the
        // laid-out area is not found. The error lists the page's texts to show what was there.
        val list = page(main).requireView().findViewById<RecyclerView>(R.id.items_recycler_view)
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in AppRunner.texts(it) }
            ?: throw AssertionError("no row \"$text\" in ${pageTexts(main)}")
    }

    /** Starts the app and opens search from the games list's menu item, as a user does. */
    private fun openSearch(): ActivityController<MainActivity> {
        val controller = AppRunner.start()
        AppRunner.waitFor(3) { false }
        // clickMenuItem returns true only when the menu item was handled.
        assertTrue(shadowOf(controller.get()).clickMenuItem(R.id.nav_search))
        AppRunner.waitFor(1) { false }
        return controller
    }

    /** Types [query] and waits until the shown page has every text of [expected]. */
    private fun type(main: MainActivity, query: String, vararg expected: String) {
        AppRunner.type(main, query)
        // With no expected texts containsAll is true at once, so callers that expect nothing add
        // their own pause.
        AppRunner.waitFor { pageTexts(main).containsAll(expected.toList()) }
    }

    @Test
    fun menuItemOpensSearchWithoutTheBottomBarUntilBack() {
        val main = openSearch().get()
        val bar = main.findViewById<BottomNavigationView>(com.dorbeno.app.R.id.bottom_navigation_view)
        assertEquals(R.id.nav_search, destination(main))
        assertTrue(main.findViewById<View>(com.dorbeno.app.R.id.search_view).isShown)
        // The search screen hides the bottom bar, and back brings it back.
        assertFalse(bar.isShown)

        main.onBackPressed()
        AppRunner.waitFor(1) { false }
        assertEquals(R.id.nav_all_games, destination(main))
        assertTrue(bar.isShown)
    }

    @Test
    fun queriesShowTodaysGamesTeamsAndTournamentsByTab() {
        val main = openSearch().get()
        type(main, "grauwald", "Today's matches", "FC Grauwald", "Teams")
        // All: today's game (local) and the team (remote), each under its header.
        val all = pageTexts(main)
        assertTrue(all.toString(), all.containsAll(listOf("Today's matches", "Harbour City FC", "FC Grauwald", "Teams", "Ostmark")))
        selectTab(main, 1)
        // Reduced to the two headers: the games tab keeps the today header but not Teams.
        assertEquals(listOf("Today's matches"), pageTexts(main).filter { it == "Today's matches" || it == "Teams" })
        selectTab(main, 2)
        // The teams tab holds exactly its header and the two team rows.
        assertEquals(listOf("Teams", "FC Grauwald", "Ostmark"), pageTexts(main))
        selectTab(main, 3)
        assertEquals(listOf("Nothing found"), pageTexts(main))

        // A second query replaces the first and brings up a tournament header.
        type(main, "ostmark", "Tournaments", "Ostmark First League")
        assertTrue(pageTexts(main).containsAll(listOf("Tournaments", "Ostmark First League", "Ostmark")))

        // Nothing is expected, so type returns at once and the pause gives the query time to run.
        type(main, "qqq")
        AppRunner.waitFor(2) { false }
        assertEquals(listOf("Nothing found"), pageTexts(main))
        // The All tab also shows the empty result.
        selectTab(main, 0)
        assertEquals(listOf("Nothing found"), pageTexts(main))
        // Fewer than 3 characters search nothing.
        type(main, "fc")
        AppRunner.waitFor(2) { false }
        assertEquals(listOf("Nothing found"), pageTexts(main))
    }

    /** Clicks the row with [text] on tab [tab], checks the screen it opens, and comes back. */
    private fun open(main: MainActivity, tab: Int, text: String, screen: Int) {
        // The wait after back checks both the destination and the row's text, so the next open
        // finds the rows laid out again.
        selectTab(main, tab)
        row(main, text).performClick()
        AppRunner.waitFor(1) { false }
        assertEquals(screen, destination(main))
        main.onBackPressed()
        AppRunner.waitFor { destination(main) == R.id.nav_search && text in pageTexts(main) }
    }

    @Test
    fun resultsOpenTheirTeamTournamentAndGameAndStarAGame() {
        val main = openSearch().get()
        type(main, "harbour", "Teams", "Valdoria")
        selectTab(main, 1)
        // The star is looked up on the games tab row of this team.
        val star = row(main, "Harbour City FC").findViewById<CheckedTextView>(R.id.favorite_check_box)
        assertFalse(star.isChecked)
        star.performClick()
        // The row is looked up again on each check instead of keeping the first view.
        AppRunner.waitFor { row(main, "Harbour City FC").findViewById<CheckedTextView>(R.id.favorite_check_box).isChecked }
        assertTrue(row(main, "Harbour City FC").findViewById<CheckedTextView>(R.id.favorite_check_box).isChecked)

        // The same text opens a game from tab 1 and a team from tab 2.
        open(main, 1, "Harbour City FC", R.id.nav_game_details)
        open(main, 2, "Harbour City FC", R.id.nav_team_details)
        // A second query is typed so that tab 3 has a tournament row to open.
        type(main, "continental", "Tournaments", "Continental Champions Cup")
        open(main, 3, "Continental Champions Cup", R.id.nav_tournament_details)
    }

    @Test
    fun resultsStayShownAfterTheScreenIsRecreated() {
        val controller = openSearch()
        type(controller.get(), "harbour", "Teams", "Valdoria")
        // recreate rebuilds the activity; controller.get() then returns the new instance, so main
        // is read again after it.
        controller.recreate()
        val main = controller.get()
        // The results come back without typing the query again.
        AppRunner.waitFor { "Valdoria" in pageTexts(main) }
        assertTrue(pageTexts(main).containsAll(listOf("Teams", "Harbour City FC", "Valdoria")))
        type(main, "ostmark", "Tournaments", "Ostmark First League")
        selectTab(main, 3)
        assertTrue("Ostmark First League" in pageTexts(main))
    }

    @Test
    fun localSearchListsTournamentMatchesThenHostThenGuestMatchesOnce() {
        // Each game gets host id "h" plus its id and guest id "g" plus its id; the category has an
        // iso code and a name.
        fun game(id: String, host: String, guest: String) =
            """{"id":"$id","category":{"iso":"XV","name":"Valdoria"},"date":0,"esport":false,
               "properties":{"host":{"id":"h$id","name":"$host"},"guest":{"id":"g$id","name":"$guest"}}}"""
        fun tournament(id: String, name: String, vararg games: String) =
            """{"id":"$id","name":"$name","category":{"iso":"XV","name":"Valdoria"},"games":[${games.joinToString()}]}"""
        // The TypeToken keeps the List<Tournament> element type for Gson.
        val tournaments: List<Tournament> = Gson().fromJson(
            "[" + listOf(
                tournament("a", "Premier League", game("1", "Kestrel Town", "Old Harbour"), game("2", "Redmoor", "Velsa")),
                tournament("b", "Harbour Cup", game("3", "Harbour City", "Velsa")),
                tournament("c", "Second League", game("4", "Harbour City", "Kestrel Town"))
            ).joinToString() + "]",
            object : TypeToken<List<Tournament>>() {}.type
        )
        // The query is upper case and still finds "Harbour", so matching ignores case.
        val groups = LocalSearchUseCaseImpl()(tournaments, "HARBOUR").items
        fun ids(group: ExpandableGroup<*>) = group.items!!.map { (it as GameChildItem).game.id }
        // The header, the tournament named after the query with all its games, then the games
        // whose host matches before those whose guest matches, each game once.
        assertEquals(listOf(null, "b", "c", "a"), groups.map { (it as? GamesTournamentGroupItem)?.id })
        // Group b holds game 3 through its tournament name, c holds game 4 through its host, and a
        // holds only game 1 through its guest Old Harbour. Game 3 also has a matching host but is
        // not listed again, and game 2 matches nothing.
        assertEquals(listOf(listOf("3"), listOf("4"), listOf("1")), groups.drop(1).map(::ids))
        // With no match the items are empty, yet the search type is still GAMES.
        assertEquals(SearchType.GAMES, LocalSearchUseCaseImpl()(tournaments, "nothing").searchType)
        assertTrue(LocalSearchUseCaseImpl()(tournaments, "nothing").items.isEmpty())
    }
}

