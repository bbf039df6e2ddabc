/*
 * Drives the team details screen inside MainActivity. Each test starts the app, opens a team by id
 * through AppRunner's navigation, then taps tabs, rows and toolbar items and checks the toolbar
 * title, the tab titles, the row texts and the nav controller's destination. The texts of a row
 * are flattened with " | " between them, so assertions compare whole rows as strings. main is set
 * by start, while host and nav are read again on each use and so follow the current screen. One
 * test builds a TeamFull from JSON and runs the squad filter directly.
 */
package com.dorbeno.fscore

import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.dorbeno.app.common.entity.HeaderGroupItem
import com.dorbeno.app.common.entity.teamdetails.SquadChildItem
import com.dorbeno.app.common.entity.teamdetails.SquadType
import com.dorbeno.app.customview.WrappedHeightViewPager
import com.dorbeno.fscore.domain.team.FilterTeamDetailsSquadUseCaseImpl
import com.dorbeno.fscore.extensions.textResName
import com.dorbeno.fscore.ui.main.MainActivity
import com.dorbeno.uds.network.domain.ParticipantType
import com.dorbeno.uds.network.domain.TeamFull
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The team details screen (issue 8) from the app's start against the stub server: header, the
 * squad, results, fixtures and overview tabs, the links out of it, search and refresh.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class TeamDetailsTest {
    @After
    fun stop() = stopKoin()

    /**
     * Set by start; any helper used before start throws because this is still unset.
     */
    private lateinit var main: MainActivity

    /**
     * Both getters look the fragment and controller up again on every access.
     */
    private val host get() = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
    private val nav: NavController get() = NavHostFragment.findNavController(host)

    /** Starts the app and opens the team [id] as its links do; waits until its tabs show. */
    private fun openTeam(id: String, name: String) {
        start()
        open(id, name)
    }

    private fun start() {
        main = AppRunner.start().get()
        // Screens of other issues may be left out of this build: a destination whose class is
        // missing opens as an empty fragment, so the navigation itself can still be checked.
        host.childFragmentManager.fragmentFactory = object : FragmentFactory() {
            // Called for each fragment the nav host creates; only Fragment.InstantiationException
            // is caught, so any other failure still fails the test.
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment = try {
                super.instantiate(classLoader, className)
            } catch (e: Fragment.InstantiationException) {
                Fragment()
            }
        }
    }

    private fun open(id: String, name: String) {
        // tabs() is null until the team screen's layout exists, so the wait treats a missing
        // layout as zero tabs.
        AppRunner.open(main, "team:$id")
        assertTrue(AppRunner.waitFor { (tabs()?.tabCount ?: 0) > 0 })
        assertEquals(name, main.findViewById<Toolbar>(R.id.toolbar).title)
    }

    /**
     * Null while no screen with a details tab layout is shown.
     */
    private fun tabs(): TabLayout? = main.findViewById(R.id.details_tab_layout)

    /**
     * The !! fails at once if the tab layout is not shown.
     */
    private fun tabTitles() = (0 until tabs()!!.tabCount).map { tabs()!!.getTabAt(it)!!.text.toString() }

    /** Taps the tab titled [title] and returns the page shown then. */
    private fun showTab(title: String): View {
        // The tab strip is the TabLayout's first child, and clicking its child at the tab's index
        // selects the tab as a user tap would.
        val index = tabTitles().indexOf(title)
        ((tabs()!!.getChildAt(0) as ViewGroup).getChildAt(index)).performClick()
        AppRunner.waitFor(2) { false }
        val pager = main.findViewById<WrappedHeightViewPager>(R.id.details_view_pager)
        // The pager has to have followed the tap to the same index.
        assertEquals(index, pager.currentItem)
        // Only the shown page is resumed.
        val team = host.childFragmentManager.primaryNavigationFragment!!
        return team.childFragmentManager.fragments.single { it.isResumed && it.view?.parent === pager }.requireView()
    }

    /** The texts of each row of the list [id] under [view], one string per row. */
    private fun rows(view: View, id: Int): List<String> {
        val list = view.findViewById<RecyclerView>(id)
        // One string per laid-out row, for example "1 Emlyn Lorley | Valdoria"; header rows have a
        // single text and no " | ".
        return (0 until list.childCount).map { AppRunner.texts(list.getChildAt(it)).joinToString(" | ") }
    }

    /** The row of the list [id] under [view] whose texts contain [text]. */
    private fun row(view: View, id: Int, text: String): View {
        val list = view.findViewById<RecyclerView>(id)
        // first throws when no laid-out row contains the text.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { text in AppRunner.texts(it).joinToString(" | ") }
    }

    /** Goes back to the team screen and waits until its tabs show again. */
    private fun back() {
        // popBackStack leaves the current screen, the wait covers the team screen rebuilding its
        // tabs, and the extra pause lets the pages settle.
        nav.popBackStack()
        assertTrue(AppRunner.waitFor { (tabs()?.tabCount ?: 0) > 0 })
        AppRunner.waitFor(2) { false }
    }

    @Test
    fun openingTwoTeamsShowsTheirHeaderAndTabs() {
        start()
        // Both teams are opened in one app run, going back after each one before the next team is
        // opened.
        for ((id, name) in listOf("t1" to "Harbour City FC", "t2" to "Redmoor Rovers")) {
            open(id, name)
            val header = main.findViewById<View>(R.id.collapsed_fragment_container)
            // The header shows the country name before the team name.
            assertEquals("Valdoria $name", header.findViewById<TextView>(R.id.name_text_view).text.toString())
            assertNotNull(header.findViewById<ImageView>(R.id.icon_image_view).drawable)
            assertEquals(listOf("Squad", "Results", "Fixtures", "Overview"), tabTitles())
            nav.popBackStack()
            AppRunner.waitFor(1) { false }
        }
    }

    @Test
    fun squadTabListsCoachAndPlayersByPosition() {
        openTeam("t1", "Harbour City FC")
        val squad = rows(showTab("Squad"), R.id.items_recycler_view)
        // The first two rows are the coach header and the coach row.
        assertEquals(squad.toString(), listOf("Coach", "Corin Mirwick | Valdoria"), squad.take(2))
        // Takes the rows after the given header up to the next row without " | ", which is the
        // next header; for Goalkeepers that gives the two keeper rows.
        fun group(title: String) = squad.dropWhile { it != title }.drop(1).takeWhile { " | " in it }
        assertEquals(listOf("1 Emlyn Lorley | Valdoria", "12 Emlyn Stoberg | Marlovia"), group("Goalkeepers"))
        assertEquals(5, group("Defenders").size)
        assertEquals(5, group("Midfielders").size)
        assertTrue(squad.toString(), group("Forwards").containsAll(listOf("9 Silvan Barhart | Sundria", "11 Lorin Tredale | Valdoria")))
    }

    @Test
    fun squadGroupsTypeEachPlayerByHisPosition() {
        val team = Gson().fromJson(
            """{"id":"t","name":"T","manager":{"name":"C"},"participants":[
                {"name":"A","type":"G"},{"name":"B","type":"goalkeeper"},{"name":"C","type":"defender"},
                {"name":"D","type":"F"},{"name":"E","type":"forward"},{"name":"F","type":"midfielder"},
                {"name":"R","type":"referee"}]}""",
            TeamFull::class.java
        )
        // Groups come back keyed by the title resource of their header; byTitle maps each title to
        // its player rows.
        val groups = FilterTeamDetailsSquadUseCaseImpl().invoke(team, SquadType.COACH.textResName).value!!
        val byTitle = groups.associate { (it as HeaderGroupItem).titleResId to it.items!!.map { c -> c as SquadChildItem } }
        for (type in SquadType.values().filter { it != SquadType.COACH }) {
            // Each group other than the coach group holds only players of its own type.
            assertTrue(byTitle.getValue(type.textResName).all { it.type == type })
        }
        // The short code "G" and the word "goalkeeper" both land in the goalkeepers group, in
        // input order.
        assertEquals(listOf("A", "B"), byTitle.getValue(SquadType.GOALKEEPERS.textResName).map { it.name })
        // The short code "F" and the word "forward" both land in the forwards group.
        assertEquals(listOf("D", "E"), byTitle.getValue(SquadType.FORWARDERS.textResName).map { it.name })
        // The referee is placed in no group.
        assertTrue(byTitle.values.flatten().none { it.name == "R" })
        assertEquals(SquadType.GOALKEEPERS, SquadType.createType(ParticipantType.G))
    }

    @Test
    fun resultsAndFixturesListGamesByTournamentToOpenAndStar() {
        openTeam("t1", "Harbour City FC")
        val results = showTab("Results")
        val resultRows = rows(results, R.id.items_recycler_view)
        // The second row has to be the tournament name; the message shows what the row held
        // instead.
        assertTrue(resultRows[1], resultRows[1] == "Valdorian Premier Division")
        // Every row with this team has to start with the "FT" status text.
        assertTrue(resultRows.filter { "Harbour City FC" in it }.all { it.startsWith("FT | ") })

        // The star is tapped on the row of the game against Redmoor Rovers, and the row is looked
        // up again while waiting.
        val star = row(results, R.id.items_recycler_view, "Redmoor Rovers").findViewById<CheckedTextView>(R.id.favorite_check_box)
        star.performClick()
        assertTrue(AppRunner.waitFor {
            row(results, R.id.items_recycler_view, "Redmoor Rovers").findViewById<CheckedTextView>(R.id.favorite_check_box).isChecked
        })

        // Tapping the row itself opens the game details screen, and back returns to the team
        // screen.
        row(results, R.id.items_recycler_view, "Redmoor Rovers").performClick()
        AppRunner.waitFor(2) { false }
        assertEquals(R.id.nav_game_details, nav.currentDestination!!.id)
        back()

        // The Results page is looked up again after back instead of reusing the earlier view.
        row(showTab("Results"), R.id.items_recycler_view, "Continental Champions Cup").performClick()
        AppRunner.waitFor(2) { false }
        assertEquals(R.id.nav_tournament_details, nav.currentDestination!!.id)
        back()

        val fixtures = rows(showTab("Fixtures"), R.id.items_recycler_view)
        // The fixtures include the coming game against Saltmarsh Albion, and none of them has the
        // finished status.
        assertTrue(fixtures.toString(), fixtures.any { "Saltmarsh Albion | Harbour City FC" in it })
        assertTrue(fixtures.none { it.startsWith("FT | ") })
    }

    @Test
    fun searchAndRefreshFromTheTeamScreen() {
        openTeam("t2", "Redmoor Rovers")
        val pager = main.findViewById<WrappedHeightViewPager>(R.id.details_view_pager)
        // Refresh is checked by identity: the pager has to get a new adapter object.
        val before = pager.adapter
        main.findViewById<View>(R.id.nav_refresh).performClick()
        assertTrue(AppRunner.waitFor { pager.adapter !== before })
        assertNotSame(before, pager.adapter)
        // The title stays on the same team after the refresh.
        assertEquals("Redmoor Rovers", main.findViewById<Toolbar>(R.id.toolbar).title)

        // The toolbar search item leads to the search destination.
        main.findViewById<View>(R.id.nav_search).performClick()
        AppRunner.waitFor(2) { false }
        assertEquals(R.id.nav_search, nav.currentDestination!!.id)
    }

    @Test
    fun overviewTabShowsNextGameTournamentsLastGamesAndInfo() {
        openTeam("t1", "Harbour City FC")
        val overview = showTab("Overview")
        val texts = AppRunner.texts(overview)
        // The overview has to show the next opponent, the countdown label, the coach and the venue
        // details.
        assertTrue(texts.toString(), texts.containsAll(listOf("Saltmarsh Albion", "Starts in", "Corin Mirwick",
            "Meren Quay Stadium", "34000", "Port Meren")))
        assertEquals(
            listOf("Continental Champions Cup", "Valdorian Premier Division"),
            rows(overview, R.id.tournaments_recycler_view)
        )

        // The show-more button switches the pager to the Results tab.
        val more = overview.findViewById<View>(R.id.show_more_button)
        assertTrue(more.isShown)
        more.performClick()
        AppRunner.waitFor(2) { false }
        assertEquals(tabTitles().indexOf("Results"), main.findViewById<WrappedHeightViewPager>(R.id.details_view_pager).currentItem)

        // The Overview page is fetched anew because the pager has moved to Results in the
        // meantime.
        row(showTab("Overview"), R.id.tournaments_recycler_view, "Valdorian Premier Division").performClick()
        AppRunner.waitFor(2) { false }
        assertEquals(R.id.nav_tournament_details, nav.currentDestination!!.id)
    }

    @Test
    fun overviewCountsTheResultsOfFewerThanFiveGamesAndItsCountdownTicks() {
        openTeam("t6", "Saltmarsh Albion")
        val overview = showTab("Overview")
        // Reads the count of one statistic block as an Int; a count text that is not a number
        // throws.
        fun count(id: Int) = overview.findViewById<View>(id).findViewById<TextView>(com.dorbeno.app.R.id.count_text_view).text.toString().toInt()
        // The team has played four games: its wins, draws and losses add up to four.
        assertEquals(4, listOf(com.dorbeno.app.R.id.left_statistic_layout, com.dorbeno.app.R.id.drawn_statistic_layout,
            com.dorbeno.app.R.id.right_statistic_layout).sumOf { count(it) })

        val countdown = overview.findViewById<TextView>(com.dorbeno.app.R.id.start_in_date_text_view)
        val shown = countdown.text.toString()
        // The countdown text has to change within three seconds, so it ticks on its own.
        assertTrue(AppRunner.waitFor(3) { countdown.text.toString() != shown })
    }
}
