/*
 * Opens tournament details for tr1 and tr3 through AppRunner's navigation and checks each tab
 * against JSON fetched straight from the stub server's overview and standing endpoints. open first
 * returns to the all-games destination, so one app run can loop over both tournaments. page
 * selects a tab and takes the page fragment through the pager adapter. Rows are read only from
 * laid-out RecyclerView children, and game rows are reduced to "host - guest" strings so that the
 * screen and the server can be compared as lists. Refresh and search are driven from their menu
 * items.
 */
package com.dorbeno.fscore

import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dorbeno.fscore.ui.common.BaseWrappedHeightPagerAdapter
import com.dorbeno.fscore.ui.main.MainActivity
import com.dorbeno.fscore.ui.tournamentdetails.TournamentDetailsFragment
import com.dorbeno.fscore.ui.tournamentdetails.TournamentDetailsViewModel
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL

/**
 * The tournament details screen, opened from the app's start through its navigation, on two
 * tournaments of the stub server's data: tr1 (one table) and tr3 (two groups). What it shows is
 * compared with the server's own answers. The screen is tall enough to lay out every row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class TournamentDetailsTest {
    @After
    fun stop() = stopKoin()

    private val tournaments = listOf("tr1", "tr3")

    private lateinit var main: MainActivity

    /**
     * A blocking GET relative to the server's base URL; the answer must be a JSON object or the
     * cast throws.
     */
    private fun server(path: String): JsonObject =
        JsonParser().parse(URL(AppRunner.server.baseUrl() + path).readText()).asJsonObject

    private fun overview(id: String) = server("tournament/overview?id=$id&lang=en")

    /**
     * Looked up again from the current main on every access.
     */
    private val navController get() = Navigation.findNavController(main, R.id.nav_host_fragment)

    /**
     * The fragment the nav host shows right now; the !! calls fail if there is none.
     */
    private val shown: Fragment
        get() = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!

    /** Opens the tournament as the app's links do and waits until its tabs show. */
    private fun open(id: String): TournamentDetailsFragment {
        // popBackStack with inclusive false keeps the all-games destination. The wait makes sure
        // the old details fragment is gone before the next open, so the wait below cannot match
        // it.
        if (navController.currentDestination?.id != R.id.nav_all_games) {
            navController.popBackStack(R.id.nav_all_games, false)
            assertTrue(AppRunner.waitFor { shown.view != null && shown !is TournamentDetailsFragment })
        }
        AppRunner.open(main, "tournament:$id")
        // The wait first checks the fragment type, then waits for its tabs, since the tabs appear
        // only after the data arrives.
        assertTrue(AppRunner.waitFor { shown is TournamentDetailsFragment })
        val details = shown as TournamentDetailsFragment
        assertTrue(AppRunner.waitFor { tabs(details).tabCount > 0 })
        return details
    }

    private fun tabs(details: Fragment) = details.requireView().findViewById<TabLayout>(R.id.details_tab_layout)

    /** Selects the tab titled [title] under [parent] and returns the page fragment it shows. */
    private fun page(parent: Fragment, tabsId: Int, pagerId: Int, title: String): Fragment {
        val tabLayout = parent.requireView().findViewById<TabLayout>(tabsId)
        val titles = (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it)!!.text.toString() }
        // A title that is not present gives index -1, and the !! fails here.
        tabLayout.getTabAt(titles.indexOf(title))!!.select()
        AppRunner.waitFor(2) { false }
        val pager = parent.requireView().findViewById<ViewPager>(pagerId)
        // The fragment is taken through the adapter's getItem at the pager's current position.
        return (pager.adapter as BaseWrappedHeightPagerAdapter).getItem(pager.currentItem)
    }

    private fun detailsPage(details: Fragment, title: String) =
        page(details, R.id.details_tab_layout, R.id.details_view_pager, title)

    private fun rows(page: Fragment): List<View> {
        val list = page.requireView().findViewById<RecyclerView>(R.id.items_recycler_view)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Null when the view has no such child, so a list that mixes headers and team rows can try one
     * id after the other.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    /** Team names of the game rows, as "host - guest". */
    private fun games(page: Fragment) = rows(page).map {
        // Both team layouts reuse the name_text_view id, so each is searched only inside its own
        // layout; a row gives, for example, "Harbour City FC - Redmoor Rovers".
        it.findViewById<View>(R.id.host_team_layout).text(R.id.name_text_view) + " - " +
            it.findViewById<View>(R.id.guest_team_layout).text(R.id.name_text_view)
    }

    /**
     * Builds the same "host - guest" string from a server game so the two lists compare directly.
     */
    private fun JsonObject.teams() = getAsJsonObject("properties").getAsJsonObject("host").get("name").asString +
        " - " + getAsJsonObject("properties").getAsJsonObject("guest").get("name").asString

    /** Team names of a stage's table of [type], in the server's order. */
    private fun JsonObject.tableTeams(type: String) = getAsJsonObject("properties").getAsJsonArray("standings")
        .map { it.asJsonObject }.first { it.get("type").asString == type }.getAsJsonArray("standingData")
        .map { it.asJsonObject.getAsJsonObject("team").get("name").asString }

    /** The overview's future games that have not started yet. */
    private fun JsonObject.plannedGames(): List<JsonObject> {
        // Dates are epoch seconds; a game whose start time has passed during the run is left out
        // of the expected list.
        val now = System.currentTimeMillis() / 1000
        return getAsJsonArray("future").map { it.asJsonObject }.filter { it.get("date").asLong > now }
    }

    @Test
    fun opensTheTournamentWithItsHeaderAndTabs() {
        main = AppRunner.start().get()
        for (id in tournaments) {
            val details = open(id)
            val answer = overview(id)
            val name = answer.get("name").asString
            val country = answer.getAsJsonObject("category").get("name").asString
            assertEquals(name, details.requireView().findViewById<Toolbar>(R.id.toolbar).title)
            // The header shows the country name and then the tournament name, separated by a
            // space.
            assertTrue(AppRunner.texts(details.requireView()).contains("$country $name"))
            val tabs = tabs(details)
            // Both tournaments have to show the same four tabs in this order.
            assertEquals(listOf("Standings", "Games", "Fixtures", "Overview"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        }
    }

    @Test
    fun standingsShowEachTypeOfTheSeasonAndOpenATeam() {
        main = AppRunner.start().get()
        for (id in tournaments) {
            val details = open(id)
            // The stages are sorted by name, the order the screen is expected to list its groups
            // in.
            val answer = server("tournament/standing?id=$id&lang=en").getAsJsonArray("standing")
                .map { it.asJsonObject }.sortedBy { it.get("name").asString }
            val standings = detailsPage(details, "Standings")
            for ((tab, type) in listOf("Total" to "total", "Home" to "home", "Away" to "away")) {
                val table = page(standings, R.id.standings_tab_layout, R.id.standings_view_pager, tab)
                // For each stage the expected rows are a "Group " header followed by its teams; a
                // stage named A gives "Group A" and then that table's team names.
                val expected = answer.flatMap { stage ->
                    listOf("Group " + stage.get("name").asString) + stage.tableTeams(type)
                }
                assertTrue(AppRunner.waitFor { rows(table).isNotEmpty() })
                // Header rows give their header text and team rows give their name; rows with
                // neither are dropped.
                val shownRows = rows(table).mapNotNull { it.text(R.id.header_text_view) ?: it.text(R.id.name_text_view) }
                assertEquals(expected, shownRows)
            }
            val table = page(standings, R.id.standings_tab_layout, R.id.standings_view_pager, "Total")
            val row = rows(table).first { it.text(R.id.name_text_view) != null }
            // The first team of the first table of the first stage, in name order, has to be the
            // first team row shown.
            val team = answer.first().getAsJsonObject("properties").getAsJsonArray("standings")[0].asJsonObject
                .getAsJsonArray("standingData")[0].asJsonObject.getAsJsonObject("team")
            assertEquals(team.get("name").asString, row.text(R.id.name_text_view))
            row.performClick()
            AppRunner.waitFor(1) { false }
            assertEquals(R.id.nav_team_details, navController.currentDestination?.id)
            // The team screen has to receive that team's id as its teamId argument.
            assertEquals(team.get("id").asString, navController.currentBackStackEntry?.arguments?.getString("teamId"))
        }
    }

    @Test
    fun resultsAndFixturesListTheGamesOpenOneAndStarOne() {
        main = AppRunner.start().get()
        for (id in tournaments) {
            val details = open(id)
            val answer = overview(id)
            val results = detailsPage(details, "Games")
            // Results are expected newest first, while the fixtures below are expected oldest
            // first.
            val last = answer.getAsJsonArray("last").map { it.asJsonObject }.sortedByDescending { it.get("date").asLong }
            assertTrue(AppRunner.waitFor { rows(results).isNotEmpty() })
            assertEquals(last.map { it.teams() }, games(results))

            val fixtures = detailsPage(details, "Fixtures")
            val planned = answer.plannedGames().sortedBy { it.get("date").asLong }
            assertTrue(AppRunner.waitFor { rows(fixtures).isNotEmpty() })
            assertEquals(planned.map { it.teams() }, games(fixtures))

            // The star is tapped on the first fixture, and the row is read again while waiting.
            val star = rows(fixtures).first().findViewById<CheckedTextView>(R.id.favorite_check_box)
            star.performClick()
            assertTrue(AppRunner.waitFor { rows(fixtures).first().findViewById<CheckedTextView>(R.id.favorite_check_box).isChecked })

            rows(fixtures).first().performClick()
            AppRunner.waitFor(1) { false }
            assertEquals(R.id.nav_game_details, navController.currentDestination?.id)
            // The game screen has to receive the earliest planned game's id as its gameId
            // argument.
            assertEquals(planned.first().get("id").asString, navController.currentBackStackEntry?.arguments?.getString("gameId"))
        }
    }

    @Test
    fun overviewShowsTheTopOfTheTableResultsAndFixturesAndOpensAGame() {
        main = AppRunner.start().get()
        val details = open("tr1")
        val answer = overview("tr1")
        val overview = detailsPage(details, "Overview")
        // The three overview sections are child fragments of the Overview page, each in its own
        // container.
        fun section(container: Int) = overview.childFragmentManager.findFragmentById(container)!!
        val table = section(R.id.standings_preview_fragment_container)
        val results = section(R.id.last_games_fragment_container)
        val fixtures = section(R.id.planned_games_fragment_container)
        assertTrue(AppRunner.waitFor { listOf(table, results, fixtures).all { rows(it).isNotEmpty() } })

        // The table preview has to list the first five teams of the first total table.
        val top = answer.getAsJsonArray("standing")[0].asJsonObject.tableTeams("total").take(5)
        assertEquals(top, rows(table).mapNotNull { it.text(R.id.name_text_view) })
        val last = answer.getAsJsonArray("last").map { it.asJsonObject }
        // Both sides are sorted, so only the set of games is checked and not their order.
        assertEquals(last.map { it.teams() }.sorted(), games(results).sorted())
        val planned = answer.plannedGames()
        assertEquals(planned.map { it.teams() }.sorted(), games(fixtures).sorted())
        assertTrue(AppRunner.texts(overview.requireView()).containsAll(listOf("Results", "Fixtures")))

        rows(results).first().performClick()
        AppRunner.waitFor(1) { false }
        assertEquals(R.id.nav_game_details, navController.currentDestination?.id)
        assertTrue(last.any { it.get("id").asString == navController.currentBackStackEntry?.arguments?.getString("gameId") })
    }

    @Test
    fun searchFromTheToolbarAndRefreshFromTheBottomBar() {
        main = AppRunner.start().get()
        for (id in tournaments) {
            val details = open(id)
            // ViewModelProvider with the fragment as owner returns the view model that fragment
            // already uses, so its LiveData can be watched here.
            val model = ViewModelProvider(details, details.viewModelFactory).get(TournamentDetailsViewModel::class.java)
            val before = model.tournamentOverview.value!!
            main.findViewById<View>(R.id.nav_refresh).performClick()
            // Refresh is checked by identity: the overview value has to be replaced by a new
            // object for the same id.
            assertTrue(AppRunner.waitFor { model.tournamentOverview.value !== before })
            assertNotSame(before, model.tournamentOverview.value)
            assertEquals(id, model.tournamentOverview.value!!.id)
            // Waits on shown again, because the screen's views may be rebuilt by the refresh.
            assertTrue(AppRunner.waitFor { tabs(shown).tabCount == 4 })

            // The search menu item has to lead to the search destination.
            shadowOf(main).clickMenuItem(R.id.nav_search)
            AppRunner.waitFor(1) { false }
            assertEquals(R.id.nav_search, navController.currentDestination?.id)
        }
    }
}
