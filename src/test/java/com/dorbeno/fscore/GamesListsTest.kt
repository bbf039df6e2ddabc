/*
 * Checks the main screen's games lists against the stub server that AppRunner runs. Expected
 * values are often fetched from that server directly with URL and Gson: the games of a day and a
 * game's or tournament's JSON. They are then compared with the texts shown, so the checks do not
 * fix the data file's content. Some tests point the API property elsewhere; the teardown points it
 * back at the shared server and stops Koin.
 */
package com.dorbeno.fscore

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigation
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.RecyclerView
import com.dorbeno.app.extension.toEndOfDay
import com.dorbeno.app.extension.toSeconds
import com.dorbeno.app.extension.toStartOfDay
import com.dorbeno.fscore.data.repos.FscoreStateRepository
import com.dorbeno.fscore.data.rest.REST
import com.dorbeno.fscore.extensions.format
import com.dorbeno.fscore.ui.allgames.WeekGamesPagerAdapter
import com.dorbeno.fscore.ui.connection.NoInternetConnectionFragment
import com.dorbeno.fscore.ui.dialogs.DatePickerDialogFragment
import com.dorbeno.fscore.ui.main.MainActivity
import com.dorbeno.uds.network.domain.Game
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.context.stopKoin
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL
import java.util.Calendar

/** The main screen's games lists, from the app's start against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class GamesListsTest {
    @After
    fun stop() {
        // Undoes any test that pointed the client elsewhere, so later tests load from the shared
        // server.
        System.setProperty(REST.API_URL_PROPERTY, AppRunner.server.baseUrl())
        stopKoin()
    }

    private fun MainActivity.bar() = findViewById<BottomNavigationView>(com.dorbeno.app.R.id.bottom_navigation_view)

    private fun MainActivity.shown(): List<String> = AppRunner.texts(window.decorView)

    @Test
    fun todaysGamesGroupedByTournament() {
        val main = AppRunner.start().get()
        // A tournament header ends with its name, so endsWith matches whatever text comes before
        // it.
        assertTrue(AppRunner.waitFor { main.shown().any { it.endsWith("Continental Champions Cup") } })
        val texts = main.shown()
        assertTrue(texts.toString(), "Harbour City FC" in texts && "Athletic Velsa" in texts)
        assertTrue(texts.toString(), texts.any { it.startsWith("Live") })
    }

    @Test
    fun refreshWithoutServerShowsNoConnectionView() {
        val main = AppRunner.start().get()
        AppRunner.waitFor { main.shown().any { it.endsWith("Continental Champions Cup") } }
        // Sends later loads to an address the test expects nothing to answer, so the refresh
        // fails.
        System.setProperty(REST.API_URL_PROPERTY, "http://127.0.0.1:9/api/")
        main.bar().selectedItemId = R.id.nav_refresh
        val banner = { main.findViewById<View>(R.id.no_connection_view) }
        assertTrue(AppRunner.waitFor { banner().isShown })
    }

    @Test
    fun liveTabListsLiveGamesAndBadgesTheirCount() {
        val main = AppRunner.start().get()
        main.bar().selectedItemId = R.id.nav_live_games
        assertTrue(AppRunner.waitFor { "Sportfreunde Kaltbach" in main.shown() })
        assertFalse("Redmoor Rovers" in main.shown())
        // A missing badge counts as 0, so the wait only passes once a badge with a positive number
        // exists.
        assertTrue(AppRunner.waitFor { main.bar().getBadge(R.id.nav_live_games)?.number ?: 0 > 0 })
    }

    @Test
    fun offlineBannerComesAndGoesWithTheConnection() {
        val controller = AppRunner.start()
        val main = controller.get()
        val manager = main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val connectivity = shadowOf(manager)
        val banner = { main.supportFragmentManager.findFragmentByTag(NoInternetConnectionFragment::class.java.simpleName) }
        // The network info from start is kept, so restoring it brings the connection back.
        val online = manager.activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        // Only the broadcast tells the app that the connection changed; setting the shadow's state
        // alone does not.
        main.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        assertTrue(AppRunner.waitFor(3) { banner() != null })
        connectivity.setActiveNetworkInfo(online)
        main.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        assertTrue(AppRunner.waitFor(3) { banner() == null })
    }

    @Test
    fun shownGameIsSavedOnStopAndRestoredOnCreate() {
        val state = object : KoinComponent {}.get<FscoreStateRepository>()
        // Reads a game's JSON straight from the stub server, for parsing with Gson into the app's
        // Game type.
        val json = { id: String -> URL(AppRunner.server.baseUrl() + "game?lang=en&id=$id").readText() }
        val controller = AppRunner.start()
        state.saveGame(Gson().fromJson(json("g5"), Game::class.java))
        // The shown game is saved when the activity stops. Clearing the state afterwards shows
        // that the value after a new create comes from that save.
        controller.pause().stop()
        state.saveGame(null)
        assertNull(state.subscribeOnGameUpdates().value)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals("g5", state.subscribeOnGameUpdates().value?.id)
    }

    @Test
    fun rowsOpenTheirGameAndTheirTournament() {
        val main = AppRunner.start().get()
        val nav = Navigation.findNavController(main, R.id.nav_host_fragment)
        val list = { main.findViewById<RecyclerView>(R.id.games_recycler_view) }
        // Only attached children are taken, that is, the rows the recycler has laid out.
        val rows = { list().let { l -> (0 until l.childCount).map(l::getChildAt) } }
        val button = { row: View -> row.findViewById<View>(R.id.show_more_button) }
        assertTrue(AppRunner.waitFor { rows().any { "Harbour City FC" in AppRunner.texts(it) } })
        // A row without a show more button is a game row; rows with one are tournament headers.
        rows().first { "Harbour City FC" in AppRunner.texts(it) && button(it) == null }.performClick()
        AppRunner.waitFor(1) { false }
        assertEquals(R.id.nav_game_details, nav.currentDestination?.id)
        val gameId = nav.currentBackStackEntry!!.arguments!!.getString("gameId")
        // The id passed to the details screen must belong to a game whose JSON names that team.
        assertTrue("Harbour City FC" in URL(AppRunner.server.baseUrl() + "game?lang=en&id=$gameId").readText())

        main.onBackPressed()
        // After going back, the list is rebuilt, so the test waits for header rows before reading
        // them.
        assertTrue(AppRunner.waitFor { rows().any { button(it) != null } })
        // The first row's texts serve as the tournament header whose name is checked at the end.
        val header = AppRunner.texts(rows().first())
        button(rows().first { button(it) != null }).performClick()
        AppRunner.waitFor(1) { false }
        assertEquals(R.id.nav_tournament_details, nav.currentDestination?.id)
        val tournamentId = nav.currentBackStackEntry!!.arguments!!.getString("tournamentId")
        val overview = URL(AppRunner.server.baseUrl() + "tournament/overview?lang=en&id=$tournamentId").readText()
        // The tournament name comes from the server's overview, so the header is matched without
        // fixed text.
        val name = Gson().fromJson(overview, com.google.gson.JsonObject::class.java).get("name").asString
        assertTrue("$header / $name", header.any { it.endsWith(name) })
    }

    /** The host team and the tournament of each of the server's games on the day of [day]. */
    private fun gamesOn(day: Calendar): List<Pair<String, String>> {
        // The day's bounds are turned to seconds, which is the form the games-by-day query takes.
        val from = day.toStartOfDay().timeInMillis.toSeconds()
        val to = day.toEndOfDay().timeInMillis.toSeconds()
        val json = URL(AppRunner.server.baseUrl() + "games-by-day?lang=en&from=$from&to=$to").readText()
        // Each game is reduced to its host name and its tournament name; a game missing either
        // fails here.
        return Gson().fromJson(json, Array<Game>::class.java).map { it.properties!!.host.name to it.tournament!!.name }
    }

    @Test
    fun otherDaysAndThePickedDateListTheirGames() {
        val main = AppRunner.start().get()
        val pager = main.findViewById<ViewPager>(R.id.week_games_view_pager)
        // Reads the fragment the adapter keeps for the current position, so each call sees the
        // page now selected.
        val page = { AppRunner.texts((pager.adapter as WeekGamesPagerAdapter).fragments.valueAt(pager.currentItem).requireView()) }
        val tabs = main.findViewById<TabLayout>(R.id.week_games_tab_layout)
        // The pager opens on index DAYS_AROUND, so one less is the day before.
        assertEquals(WeekGamesPagerAdapter.DAYS_AROUND, pager.currentItem)
        tabs.getTabAt(WeekGamesPagerAdapter.DAYS_AROUND - 1)!!.select()
        val yesterday = gamesOn(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) })
        assertTrue(AppRunner.waitFor { page().containsAll(yesterday.map { it.first }) })
        assertTrue(page().toString(), yesterday.all { (_, tournament) -> page().any { it.endsWith(tournament) } })
        // Yesterday's games are over, so none may read as live and finished ones show FT.
        assertTrue(page().toString(), page().none { it.startsWith("Live") } && "FT" in page())

        // Selecting this tab opens a date picker dialog instead of a day's list.
        tabs.getTabAt(WeekGamesPagerAdapter.SELECTED_DATE_ITEM)!!.select()
        AppRunner.waitFor(1) { false }
        // Picks the date seven days back, whose games are then fetched from the server for
        // comparison.
        val picked = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -7) }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // The page title is built with the same string resource and day format as the screen's, so
        // it can be found among the texts.
        val title = main.getString(R.string.all_games_show_matches_title, picked.time.format("dd MMM"))
        val hosts = gamesOn(picked).map { it.first }
        assertTrue(AppRunner.waitFor { title in page() && page().containsAll(hosts) })
    }

    @Test
    fun thePickedDateIsTakenWhenThePickerWasRecreated() {
        val app = AppRunner.start()
        // Opens the picker, then recreates the activity while it is showing.
        app.get().findViewById<TabLayout>(R.id.week_games_tab_layout).getTabAt(WeekGamesPagerAdapter.SELECTED_DATE_ITEM)!!.select()
        AppRunner.waitFor(1) { false }
        app.recreate()
        AppRunner.waitFor(1) { false }
        // Walks every fragment manager, because the restored picker may live in a child manager.
        fun fragments(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
        // The picker restored from the saved state (the restored tab opens another one after it).
        val picker = fragments(app.get().supportFragmentManager).filterIsInstance<DatePickerDialogFragment>().first()
        // The restored picker must still deliver its date, so its answer has to show the chosen
        // day's title.
        val picked = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -7) }
        (picker.dialog as DatePickerDialog).apply {
            updateDate(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        val title = app.get().getString(R.string.all_games_show_matches_title, picked.time.format("dd MMM"))
        assertTrue(AppRunner.waitFor { title in AppRunner.texts(app.get().window.decorView) })
    }
}
