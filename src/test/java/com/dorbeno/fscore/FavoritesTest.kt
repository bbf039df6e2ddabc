/*
 * Drives the main screen under Robolectric to check starring games. Star boxes are found by
 * walking the shown view tree for the favourite check box id, then clicked one at a time, and each
 * click is awaited until the checked count has risen. The tab helper switches the bottom bar and
 * pauses so the new page can lay out. Every test starts its own activity through AppRunner.
 */
package com.dorbeno.fscore

import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import com.dorbeno.fscore.ui.feedback.FeedbackDialogFragment
import com.dorbeno.fscore.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Starring games, the favourites tab, removing them all, and the feedback prompt. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class FavoritesTest {
    /**
     * Koin keeps one global context; stopping it after each test lets the next start register its
     * modules again.
     */
    @After
    fun stop() = stopKoin()

    private fun MainActivity.shown(): List<String> = AppRunner.texts(window.decorView)

    private fun MainActivity.tab(id: Int) {
        // Setting selectedItemId acts like a tap on the bottom bar. The wait after it has a
        // condition that never holds, so it only pauses while the new tab's fragment shows.
        findViewById<BottomNavigationView>(com.dorbeno.app.R.id.bottom_navigation_view).selectedItemId = id
        AppRunner.waitFor(1) { false }
    }

    /** The shown star boxes of the game rows, in list order. */
    private fun stars(view: View): List<CheckedTextView> = when {
        // Hidden subtrees are skipped, so boxes on pages that are not on screen are never counted.
        !view.isShown -> emptyList()
        view is CheckedTextView && view.id == R.id.favorite_check_box -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { stars(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun MainActivity.starFirst(count: Int) {
        assertTrue(AppRunner.waitFor { stars(window.decorView).size >= count })
        // Always clicks the first box that is still unchecked. After the click with index i, it
        // waits for exactly i + 1 checked boxes, so with count 2 it expects 1 and then 2. On
        // failure, the message shows the screen's texts and every box's state.
        repeat(count) { i ->
            stars(window.decorView).filter { !it.isChecked }.first().performClick()
            assertTrue(shown().toString() + stars(window.decorView).map { it.isChecked }, AppRunner.waitFor { stars(window.decorView).count { it.isChecked } == i + 1 })
        }
    }

    @Test
    fun starredGamesShowInFavouritesAndStayStarredAfterRestart() {
        val main = AppRunner.start().get()
        main.starFirst(2)
        main.tab(R.id.nav_favorites)
        assertTrue(AppRunner.waitFor { stars(main.window.decorView).count { it.isChecked } == 2 })
        assertTrue("Redmoor Rovers" in main.shown())
        // A second activity started after the first must read the starred ids back, so both boxes
        // come back checked.
        val again = AppRunner.start().get()
        assertTrue(AppRunner.waitFor { stars(again.window.decorView).count { it.isChecked } == 2 })
    }

    @Test
    fun removeAllEmptiesTheFavouritesTab() {
        val main = AppRunner.start().get()
        main.starFirst(1)
        main.tab(R.id.nav_favorites)
        assertTrue(AppRunner.waitFor { stars(main.window.decorView).any { it.isChecked } })
        main.findViewById<View>(R.id.remove_all_matches).performClick()
        assertTrue(AppRunner.waitFor { main.findViewById<View>(R.id.empty_games_view).isShown })
        assertTrue(stars(main.window.decorView).isEmpty())
    }

    @Test
    fun feedbackPromptShowsAfterThreeStarredGames() {
        val main = AppRunner.start().get()
        main.starFirst(2)
        // A lambda, so each call looks the dialog up again by the tag made from its class's simple
        // name.
        val dialog = { main.supportFragmentManager.findFragmentByTag(FeedbackDialogFragment::class.java.simpleName) }
        AppRunner.waitFor(2) { false }
        // After two stars and a pause, no prompt may exist yet; the third click below is what must
        // open it.
        assertEquals(null, dialog())
        stars(main.window.decorView).first { !it.isChecked }.performClick()
        assertTrue(AppRunner.waitFor { dialog() != null })
    }
}
