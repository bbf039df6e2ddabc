package com.dorbeno.fscore

import android.app.Activity
import android.view.View
import com.dorbeno.auth.R as AuthR
import com.dorbeno.fscore.ui.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * README's start command: starts the app against the stub server, prints the texts on screen and
 * writes a screenshot to target/screenshots/main.png. The system property `open` names a screen to
 * open next through the app's own navigation: `game:ID`, `team:ID`, `tournament:ID`, `search` or
 * `search:QUERY` (typed into the search screen's search view);
 * `auth` starts the sign-in module's AuthActivity instead, and `auth:signup` / `auth:recovery` go on
 * to its sign-up / password-recovery screen by the sign-in screen's buttons.
 * Left out of the default test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h800dp")
class Launcher {
    @Test
    fun launch() {
        // An empty `open` property counts as none, so `-Dopen=` gives the plain start.
        val open = System.getProperty("open")?.takeIf { it.isNotEmpty() }
        // Only the part before the first colon is checked: `auth`, `auth:signup` and
        // `auth:recovery` start AuthActivity, and any other value starts MainActivity.
        val main = if (open?.substringBefore(':') == "auth") launchAuth(open) else AppRunner.start().get()
        // The condition is never true, so this waits out the whole limit while the first screen
        // loads.
        AppRunner.waitFor(3) { false }
        // AuthActivity is not a MainActivity, so `auth…` values never reach AppRunner.open.
        if (main is MainActivity && open != null) {
            AppRunner.open(main, open)
            AppRunner.waitFor(5) { false }
        }
        val root = main.window.decorView
        AppRunner.texts(root).forEach { println("SCREEN: $it") }
        val file = File("target/screenshots/main.png")
        AppRunner.screenshot(main, file)
        println("SCREENSHOT: ${file.absolutePath}")
    }

    /** Starts AuthActivity and, for `auth:signup` or `auth:recovery`, taps the button that opens it. */
    private fun launchAuth(open: String): Activity {
        val auth = AppRunner.startAuth().get()
        // Without a colon the default "" matches no branch, so plain `auth` stays on the sign-in
        // screen.
        when (open.substringAfter(':', "")) {
            "signup" -> auth.findViewById<View>(AuthR.id.signUpButton).performClick()
            "recovery" -> auth.findViewById<View>(AuthR.id.forgotPasswordButton).performClick()
        }
        return auth
    }
}
