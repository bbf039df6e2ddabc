package com.dorbeno.fscore

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import com.dorbeno.auth.ui.AuthActivity
import com.dorbeno.fscore.data.rest.REST
import com.dorbeno.fscore.ui.main.MainActivity
import com.dorbeno.fscore.ui.splash.SplashScreenActivity
import com.dorbeno.fscore.ui.utils.navigateToGameDetails
import com.dorbeno.fscore.ui.utils.navigateToSearch
import com.dorbeno.fscore.ui.utils.navigateToTeamDetails
import com.dorbeno.fscore.ui.utils.navigateToTournamentDetails
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.io.File

/**
 * Starts the app as Android does under Robolectric, against the stub server: the splash screen,
 * then the MainActivity it hands over to.
 */
object AppRunner {
    /** The one stub server of this test JVM, on 127.0.0.1. */
    val server: StubServer by lazy {
        // Port 0 lets the system pick a free port. The API URL property is set before any app code
        // reads it.
        StubServer.start(0).also { System.setProperty(REST.API_URL_PROPERTY, it.baseUrl()) }
    }

    /** Builds SplashScreenActivity and runs the looper until it starts MainActivity, then builds that. */
    fun start(): ActivityController<MainActivity> {
        // Touching the server starts it before the app reads the API URL.
        server
        // Robolectric's framework clock starts near zero: set it to the real time, so the
        // framework's date checks (DateUtils.isToday) see the same day as the app and the server.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        // Run with -Dlogcat to print Android logs to stdout.
        if (System.getProperty("logcat") != null) org.robolectric.shadows.ShadowLog.stream = System.out
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        // Advances the looper two seconds, so work the splash screen posts within that time runs.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        val intent = shadowOf(splash.get()).nextStartedActivity
            ?: throw AssertionError("the splash screen started no activity")
        check(intent.component?.className == MainActivity::class.java.name) { "started $intent" }
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /** The terms-of-use link the sign-in module is started with. */
    const val TERMS_OF_USE_URL = "https://example.com/terms"

    /**
     * Builds the sign-in module's AuthActivity as Android starts it, by its explicit intent with the
     * terms-of-use link among the extras (nothing in the app starts it).
     */
    fun startAuth(): ActivityController<AuthActivity> {
        server
        val intent = Intent(RuntimeEnvironment.getApplication(), AuthActivity::class.java)
            .putExtra(AuthActivity.EXTRA_TERM_OF_USE_URL, TERMS_OF_USE_URL)
        return Robolectric.buildActivity(AuthActivity::class.java, intent).setup()
    }

    /**
     * Opens `game:ID`, `team:ID`, `tournament:ID` or `search` from the shown screen, as its links do;
     * `search:QUERY` then types QUERY into the search screen's own search view.
     */
    fun open(main: MainActivity, screen: String) {
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val shown = host.childFragmentManager.primaryNavigationFragment!!
        // With no colon, substringAfter returns the whole string. "search" yields the id "search",
        // which is ignored by the colon check below.
        val id = screen.substringAfter(':')
        when (screen.substringBefore(':')) {
            "game" -> shown.navigateToGameDetails(id, null)
            "team" -> shown.navigateToTeamDetails(id, null)
            "tournament" -> shown.navigateToTournamentDetails(id, null)
            "search" -> {
                shown.navigateToSearch()
                if (':' in screen) type(main, id)
            }
            else -> throw IllegalArgumentException("unknown screen $screen")
        }
    }

    /** Types [query] into the search view of the shown screen, as a user does, and submits it. */
    fun type(main: MainActivity, query: String) {
        // Idle first so the search screen and its search view exist.
        ShadowLooper.idleMainLooper()
        // true submits the query, as pressing search on the keyboard does.
        main.findViewById<SearchView>(com.dorbeno.app.R.id.search_view).setQuery(query, true)
    }

    /** Runs the main looper until [done] holds or [seconds] pass, letting network answers arrive. */
    fun waitFor(seconds: Long = 10, done: () -> Boolean): Boolean {
        // The deadline is wall-clock time, since network answers arrive on real threads.
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            // Runs the due tasks, gives background threads real time, then advances the looper
            // clock so delayed tasks run too.
            ShadowLooper.idleMainLooper()
            if (done()) return true
            Thread.sleep(50)
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
        }
        // One last check after the deadline.
        return done()
    }

    /** The texts of the shown TextViews under [view], in layout order. */
    fun texts(view: View): List<String> = when {
        // Hidden subtrees are skipped entirely.
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        // Blank texts are dropped.
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** Draws the activity's window into a PNG file. */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        // createBitmap throws if the window has not been laid out, because its width or height is
        // then zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
