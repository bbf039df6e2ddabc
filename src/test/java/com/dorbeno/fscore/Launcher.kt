package com.dorbeno.fscore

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
 * `search:QUERY` (typed into the search screen's search view).
 * Left out of the default test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h800dp")
class Launcher {
    @Test
    fun launch() {
        val main = AppRunner.start().get()
        AppRunner.waitFor(3) { false }
        System.getProperty("open")?.takeIf { it.isNotEmpty() }?.let {
            AppRunner.open(main, it)
            AppRunner.waitFor(5) { false }
        }
        val root = main.window.decorView
        AppRunner.texts(root).forEach { println("SCREEN: $it") }
        val file = File("target/screenshots/main.png")
        AppRunner.screenshot(main, file)
        println("SCREENSHOT: ${file.absolutePath}")
    }
}
