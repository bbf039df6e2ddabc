/*
 * Opens one game's details screen from the running app and checks its header, its tabs and the
 * moves out of them. A stub server is started per test and the API property is pointed at it. Once
 * the header and the pager adapter exist, the helpers reach the details fragment through the nav
 * host's primary navigation fragment. They select tabs by their title and read the selected page's
 * views through the pager adapter. After each test the property is set back to the shared
 * AppRunner server and Koin is stopped.
 */
package com.dorbeno.fscore

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorbeno.app.customview.DynamicModeTabLayout
import com.dorbeno.app.customview.WrappedHeightViewPager
import com.dorbeno.app.db.DbProvider
import com.dorbeno.app.ui.utils.Constants
import com.dorbeno.fscore.data.repos.FscoreStateRepository
import com.dorbeno.fscore.data.rest.REST
import com.dorbeno.fscore.ui.gamedetails.GameDetailsFragment
import com.dorbeno.fscore.ui.gamedetails.MainTabsPagerAdapter
import com.dorbeno.fscore.ui.livegames.videostream.VideoActivity
import com.dorbeno.fscore.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.util.Locale
import stubserver.StubServer

/**
 * The game details screen, opened from the app's start as a games row opens it, against a stub
 * server started for each test, so the live games stand where the data file puts them (g7 in the
 * 31st minute of the first half, g8 in the 64th minute). The screen is tall enough to lay out
 * every row of a tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class GameDetailsTest {
    /**
     * Set only by openGame, so tests must call it before touching main or the helpers.
     */
    private lateinit var app: ActivityController<MainActivity>
    private val main: MainActivity get() = app.get()
    /**
     * Null until openGame runs, which is why stop checks it before stopping.
     */
    private var server: StubServer? = null

    @After
    fun stop() {
        server?.stop()
        // Points the client back at the shared server so later tests in the same process load from
        // it again.
        System.setProperty(REST.API_URL_PROPERTY, AppRunner.server.baseUrl())
        stopKoin()
    }

    private val navHost get() = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    /**
     * The game details screen is the nav host's current primary navigation fragment; the cast
     * fails if another destination is on top.
     */
    private val details get() = navHost.childFragmentManager.primaryNavigationFragment as GameDetailsFragment
    private val pager get() = details.requireView().findViewById<WrappedHeightViewPager>(com.dorbeno.app.R.id.details_view_pager)

    /** Starts the app and opens the game [id] through its navigation; waits for header and tabs. */
    private fun openGame(id: String) {
        app = AppRunner.start()
        // The property is set only after the app has started, so the start-up lists come from the
        // shared server. Loads made from opening the game on can use this one.
        server = StubServer.start(0).also { System.setProperty(REST.API_URL_PROPERTY, it.baseUrl()) }
        AppRunner.open(main, "game:$id")
        // Waits for both the host name and the pager adapter, because every tab helper indexes
        // pages through that adapter.
        assertTrue(AppRunner.waitFor { headerText(R.id.host_team_layout).isNotEmpty() && pager.adapter != null })
    }

    private fun headerText(id: Int): String =
        main.findViewById<TextView>(id)?.text?.toString().orEmpty()

    /**
     * Titles come from the adapter, so their indexes match the tab positions that showTab selects.
     */
    private fun tabTitles() = (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() }

    /** Selects the tab titled [title] as a user does and returns its page. */
    private fun showTab(title: String): View {
        val tabs = details.requireView().findViewById<DynamicModeTabLayout>(R.id.details_tab_layout)
        // A title that is absent gives index -1, getTabAt returns null, and the !! fails the test.
        tabs.getTabAt(tabTitles().indexOf(title))!!.select()
        AppRunner.waitFor(2) { false }
        return page()
    }

    /**
     * Reads the fragment for the current index from the adapter. requireView throws if that page
     * has no view yet.
     */
    private fun page(): View = (pager.adapter as MainTabsPagerAdapter).getItem(pager.currentItem).requireView()

    private fun texts(view: View) = AppRunner.texts(view)

    /** Taps "Show more" of the live center's preview in [container] and returns the tab it opens. */
    private fun showMore(container: Int): String {
        showTab("Live center").findViewById<View>(container).findViewById<View>(com.dorbeno.app.R.id.show_more_button).performClick()
        AppRunner.waitFor(1) { false }
        // The title of the page now current tells which tab the button moved to.
        return pager.adapter!!.getPageTitle(pager.currentItem).toString()
    }

    /**
     * The entry holds the destination id and the arguments the navigation passed.
     */
    private fun destination() = navHost.navController.currentBackStackEntry!!

    @Test
    fun liveGameShowsBothHeadersAndTheTabsItsDataProvides() {
        openGame("g7")

        assertEquals("Harbour City FC", headerText(R.id.host_team_layout))
        assertEquals("FC Grauwald", headerText(R.id.guest_team_layout))
        assertEquals("1 - 0", headerText(R.id.scores_text_view))
        // The minute follows the clock, so only its form is checked.
        assertTrue(headerText(R.id.status_text_view), headerText(R.id.status_text_view).matches(Regex("1st half - \\d+'")))
        assertEquals("HCF", headerText(com.dorbeno.app.R.id.host_name_text_view))
        // This view puts the state and the score on two lines.
        assertEquals("Live\n1 - 0", headerText(com.dorbeno.app.R.id.details_text_view))
        assertEquals(listOf("Live center", "Statistics", "Head to head", "Standings", "Lineups"), tabTitles())
    }

    @Test
    fun secondHalfIsNamedSoInTheHeader() {
        openGame("g8")

        assertTrue(headerText(R.id.status_text_view), headerText(R.id.status_text_view).startsWith("2nd half - "))
    }

    @Test
    fun plannedGameShowsItsStartTimeAndItsPreviewsOpenTheirOwnTabs() {
        openGame("g9")

        // A planned game has no score shown, and its time text ends in hours and minutes.
        assertFalse(main.findViewById<View>(R.id.scores_text_view).isShown)
        assertTrue(headerText(R.id.time_text_view).matches(Regex(".+ \\d\\d:\\d\\d")))
        assertEquals(listOf("Live center", "Head to head", "Standings"), tabTitles())
        // The live center of a planned game gets no statistics preview, so its container stays
        // empty.
        assertEquals(0, showTab("Live center").findViewById<ViewGroup>(R.id.statistic_fragment_container).childCount)
        assertEquals("Head to head", showMore(R.id.f2f_preview_fragment_container))
        assertEquals("Standings", showMore(R.id.standings_preview_fragment_container))
    }

    @Test
    fun liveCenterPreviewsShowMoreInTheirOwnTabs() {
        openGame("g1")
        val page = showTab("Live center")

        // The preview's texts come row by row: host value, statistic name, guest value, and the
        // button last.
        assertEquals(listOf("56 %", "Ball possession", "44 %", "102", "Attacks", "88", "48", "Dangerous attacks", "37", "Show more"),
            texts(page.findViewById(R.id.statistic_fragment_container)))
        // take(9) keeps only the summary: the two short names, the title, and the three counts
        // with their words.
        assertEquals(listOf("HCF", "Head to head", "RED", "1", "win", "1", "draw", "0", "wins"),
            texts(page.findViewById(R.id.f2f_preview_fragment_container)).take(9))
        // drop(5) skips the preview's leading texts, so the next two are the first table row's
        // position and team.
        assertEquals(listOf("1", "Harbour City FC"), texts(page.findViewById(R.id.standings_preview_fragment_container)).drop(5).take(2))
        assertEquals("Statistics", showMore(R.id.statistic_fragment_container))
        assertEquals("Head to head", showMore(R.id.f2f_preview_fragment_container))
        assertEquals("Standings", showMore(R.id.standings_preview_fragment_container))
    }

    @Test
    fun headerTeamOpensTheTeam() {
        openGame("g7")

        main.findViewById<View>(R.id.guest_team_layout).performClick()
        AppRunner.waitFor(1) { false }

        assertEquals(R.id.nav_team_details, destination().destination.id)
        assertEquals("t7", destination().arguments?.getString(Constants.ARG_TEAM_ID))
    }

    @Test
    fun oddsAreShownAndTheVideoButtonStartsTheStreamPlayer() {
        openGame("g7")
        assertTrue(texts(main.findViewById(R.id.odds_fragment_container)).containsAll(listOf("2.2", "3.3", "3.2")))

        main.findViewById<View>(R.id.video_stream_button).performClick()

        // Robolectric records the intent that the stream button started for a result. The request
        // code is compared with the fixed value the screen uses.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(12321, started.requestCode)
        assertEquals(VideoActivity::class.java.name, started.intent.component?.className)
        assertTrue(started.intent.getStringExtra(Constants.ARG_VIDEO_URL)!!.contains("/5107/5107."))
        // Building the player from that same intent checks that it titles itself with the host and
        // guest names joined by " - ".
        val video = Robolectric.buildActivity(VideoActivity::class.java, started.intent).setup().get()
        assertEquals("Harbour City FC - FC Grauwald", video.title)
    }

    @Test
    fun liveCenterShowsEventsFactsInfoAndHidesTheLiveZone() {
        openGame("g7")
        val page = showTab("Live center")

        // Covers events, the facts line, venue, capacity and weather, and one text from each of
        // the statistics, head-to-head and standings previews.
        assertTrue(texts(page).containsAll(listOf("1st half 1:0", "19'", "(Nando Velovic)", "Anselm Vesado", "11'",
            "Harbour City FC won 5 of their last 5 matches, scoring 10 goals.", "Meren Quay Stadium, Port Meren, Valdoria",
            "34000", "light rain", "Dangerous attacks", "wins", "Pts")))
        val button = page.findViewById<TextView>(R.id.show_or_hide_button)
        assertEquals("Hide live zone", button.text)
        // The button text flips at once on click, and the web view's visibility follows it.
        button.performClick()
        assertEquals("Show live zone", button.text)
        assertFalse(page.findViewById<View>(R.id.live_zone_web_view).isShown)
        button.performClick()
        assertTrue(page.findViewById<View>(R.id.live_zone_web_view).isShown)
    }

    @Test
    fun liveCenterKeepsItsFactsWhenTheScreenIsRecreated() {
        openGame("g7")
        showTab("Live center")
        // recreate destroys the activity and builds it again, as on a configuration change, so the
        // facts must appear again in the new view tree.
        app.recreate()
        assertTrue(AppRunner.waitFor { "Harbour City FC won 5 of their last 5 matches, scoring 10 goals." in texts(main.window.decorView) })
    }

    @Test
    fun liveZoneAddressKeepsLatinDigitsInAnArabicLocale() {
        val locale = Locale.getDefault()
        // Formatting that follows the default locale can print non-Latin digits under Arabic, so
        // the loaded live zone address is checked for ASCII digits only.
        Locale.setDefault(Locale("ar"))
        try {
            openGame("g7")
            val zone = showTab("Live center").findViewById<android.webkit.WebView>(R.id.live_zone_web_view)
            assertTrue(shadowOf(zone).lastLoadedUrl, shadowOf(zone).lastLoadedUrl.matches(Regex(".*/livezone/[0-9]+")))
        } finally {
            // Restores the default locale so tests after this one in the same process format as
            // usual.
            Locale.setDefault(locale)
        }
    }

    @Test
    fun statisticsCompareTheTeams() {
        openGame("g7")
        val rows = texts(showTab("Statistics"))

        // The first three texts are the possession row: host share, name, guest share.
        assertEquals(listOf("52 %", "Ball possession", "48 %"), rows.subList(0, 3))
        assertTrue(rows.contains("Yellow cards"))
    }

    @Test
    fun faceToFaceSwitchesCountsLoadsMoreAndOpensAGame() {
        openGame("g1")
        val page = showTab("Head to head")
        // Each statistic layout holds its own count view, so a count is read inside the layout
        // with the given id.
        fun count(id: Int) = page.findViewById<View>(id).findViewById<TextView>(com.dorbeno.app.R.id.count_text_view).text.toString()
        val list = page.findViewById<RecyclerView>(com.dorbeno.app.R.id.items_recycler_view)

        // The order is host wins, draws, guest wins, as in the preview's summary.
        assertEquals(listOf("1", "1", "0"), listOf(count(com.dorbeno.app.R.id.left_statistic_layout),
            count(com.dorbeno.app.R.id.drawn_statistic_layout), count(com.dorbeno.app.R.id.right_statistic_layout)))
        // Tapping the host name switches the list to that team's games, which here leaves more to
        // load.
        page.findViewById<View>(com.dorbeno.app.R.id.host_name_text_view).performClick()
        AppRunner.waitFor(1) { false }
        val moreButton = page.findViewById<View>(com.dorbeno.app.R.id.show_more_button)
        assertTrue(moreButton.isShown)
        val shown = list.adapter!!.itemCount
        moreButton.performClick()
        AppRunner.waitFor(1) { false }
        // One tap loads exactly one more row, and the button then hides because none are left.
        assertEquals(shown + 1, list.adapter!!.itemCount)
        assertFalse(moreButton.isShown)

        // The row at adapter position 1 must open the details screen of the game with id h1.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        AppRunner.waitFor(1) { false }
        assertEquals(R.id.nav_game_details, destination().destination.id)
        assertEquals("h1", destination().arguments?.getString(Constants.ARG_GAME_ID))
    }

    @Test
    fun faceToFaceKeepsThePickedTabThroughAGameUpdate() {
        openGame("g1")
        val page = showTab("Head to head")
        val guestTab = page.findViewById<TextView>(com.dorbeno.app.R.id.guest_name_text_view)
        val f2fTab = page.findViewById<TextView>(com.dorbeno.app.R.id.f2f_title_text_view)
        // The guest tab's colour is read before and after the tap, giving the unpicked and picked
        // colours.
        val unpicked = guestTab.currentTextColor
        guestTab.performClick()
        AppRunner.waitFor(1) { false }
        val picked = guestTab.currentTextColor
        val list = texts(page)

        val state = get(FscoreStateRepository::class.java)
        // Saving a copy of the current game sends the same data as an update; the picked tab and
        // its list must survive it unchanged.
        state.saveGame(state.subscribeOnGameUpdates().value!!.copy())
        AppRunner.waitFor(1) { false }
        assertEquals(listOf(picked, unpicked), listOf(guestTab.currentTextColor, f2fTab.currentTextColor))
        assertEquals(list, texts(page))
    }

    @Test
    fun standingsSwitchTypeAndOpenATeam() {
        openGame("g1")
        val page = showTab("Standings")
        val types = page.findViewById<DynamicModeTabLayout>(com.dorbeno.app.R.id.standings_tab_layout)
        val standingsPager = page.findViewById<WrappedHeightViewPager>(com.dorbeno.app.R.id.standings_view_pager)
        // A function, so each call reads the recycler of whatever standings page is current.
        fun table() = (standingsPager.adapter as androidx.fragment.app.FragmentStatePagerAdapter)
            .getItem(standingsPager.currentItem).requireView().findViewById<RecyclerView>(com.dorbeno.app.R.id.items_recycler_view)

        assertEquals(listOf("Total", "Home", "Away"), (0 until types.tabCount).map { types.getTabAt(it)!!.text.toString() })
        assertTrue(texts(table()).containsAll(listOf("Harbour City FC", "Redmoor Rovers")))
        // Index 2 is the Away table, per the titles checked above.
        types.getTabAt(2)!!.select()
        AppRunner.waitFor(2) { false }
        assertEquals(2, standingsPager.currentItem)
        val row = table().findViewHolderForAdapterPosition(1)!!.itemView
        // In a table row the second text is the team name, which navigation must pass on as the
        // team name argument.
        val team = texts(row)[1]
        row.performClick()
        AppRunner.waitFor(1) { false }

        assertEquals(R.id.nav_team_details, destination().destination.id)
        assertEquals(team, destination().arguments?.getString(Constants.ARG_TEAM_NAME))
    }

    @Test
    fun lineupsSwitchBetweenHostAndGuest() {
        openGame("g7")
        val page = showTab("Lineups")

        assertTrue(texts(page).containsAll(listOf("Starting lineup", "1. Emlyn Lorley", "Substitutes", "Coach", "Corin Mirwick")))
        page.findViewById<RadioButton>(R.id.guest_team_radio_button).performClick()
        AppRunner.waitFor(1) { false }
        assertTrue(texts(page).containsAll(listOf("1. Nando Osthart", "Lorin Stohart")))
        assertFalse(texts(page).contains("1. Emlyn Lorley"))
    }

    @Test
    fun menuStarsTheGameAndOpensSearch() {
        openGame("g7")
        val toolbar = details.requireView().findViewById<Toolbar>(com.dorbeno.app.R.id.toolbar)
        var favorites: List<String> = emptyList()
        get(DbProvider::class.java).favoritesDataCache.getFavoriteGameIds().observeForever { favorites = it }

        // performIdentifierAction runs the item as a tap would. The second run of the same item
        // removes the star again.
        toolbar.menu.performIdentifierAction(R.id.nav_favorite, 0)
        assertTrue(AppRunner.waitFor { "g7" in favorites })
        toolbar.menu.performIdentifierAction(R.id.nav_favorite, 0)
        assertTrue(AppRunner.waitFor { "g7" !in favorites })

        // The search item navigates to its own destination instead of toggling anything.
        toolbar.menu.performIdentifierAction(R.id.nav_search, 0)
        AppRunner.waitFor(1) { false }
        assertEquals(R.id.nav_search, destination().destination.id)
    }

    /** Puts a copy of the shown game with another host into the shared state, as an older load would. */
    private fun showStaleGame(): FscoreStateRepository {
        val state = get(FscoreStateRepository::class.java)
        val game = state.subscribeOnGameUpdates().value!!
        val properties = game.properties!!
        // Only the host's name and short name change, so the header and the head-to-head tab show
        // a marker that a reload must replace.
        state.saveGame(game.copy(properties = properties.copy(host = properties.host.copy(name = "Old name", shortName = "OLD"))))
        AppRunner.waitFor(1) { false }
        return state
    }

    @Test
    fun bottomBarRefreshShowsTheReloadedGame() {
        openGame("g7")
        showStaleGame()
        assertEquals("Old name", headerText(R.id.host_team_layout))

        // Choosing the refresh item reloads the game, which brings back the server's host name.
        main.findViewById<BottomNavigationView>(com.dorbeno.app.R.id.bottom_navigation_view).selectedItemId = R.id.nav_refresh

        assertTrue(AppRunner.waitFor { headerText(R.id.host_team_layout) == "Harbour City FC" })
    }

    @Test
    fun pullToRefreshInFaceToFaceShowsTheReloadedGame() {
        openGame("g1")
        val page = showTab("Head to head")
        showStaleGame()
        val hostTab = page.findViewById<TextView>(com.dorbeno.app.R.id.host_name_text_view)
        assertEquals("OLD", hostTab.text)

        val refresh = page.findViewById<SwipeRefreshLayout>(com.dorbeno.app.R.id.swipe_refresh_layout)
        // The listener is held in a private field, so reflection reads it to fire the refresh as a
        // pull would. isRefreshing is set first, and the wait then also needs the spinner to stop.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        refresh.isRefreshing = true
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

        assertTrue(AppRunner.waitFor { hostTab.text == "HCF" && !refresh.isRefreshing })
    }
}
