/*
 * Starts the app through AppRunner and checks that MainActivity shows its bottom navigation with
 * the all-games item selected. Koin is stopped after the test so another test can start the app
 * again.
 */
package com.dorbeno.fscore

import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun splashHandsOverToMainActivityWithItsBottomNavigation() {
        val main = AppRunner.start().get()
        val bar = main.findViewById<BottomNavigationView>(com.dorbeno.app.R.id.bottom_navigation_view)
        assertTrue(bar.isShown)
        assertEquals(R.id.nav_all_games, bar.selectedItemId)
    }
}
