/*
 * Wraps one NavController and binds an optional drawer NavigationView, the BottomNavigationView
 * and a Toolbar to it through the Navigation UI helpers. It then offers show/hide, badge,
 * item-selection and navigate-up calls for the screens. setup must run before any bottom-bar
 * method, because the bar is kept in a lateinit field that only setup assigns, and reading it
 * earlier throws UninitializedPropertyAccessException.
 */
package com.dorbeno.fscore.ui.main

import android.view.MenuItem
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.onNavDestinationSelected
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.dorbeno.android.core.extensions.setGone
import com.dorbeno.android.core.extensions.setVisible

class NavigationManager(
    private val navController: NavController
) {

    var appBarConfiguration: AppBarConfiguration? = null

    /**
     * Assigned only in setup.
     */
    private lateinit var bottomNavigationView: BottomNavigationView

    fun hideBottomNavigation() {
        bottomNavigationView.setGone()
    }

    /**
     * Returns the NavController's result: true when it moved up, false when there was nowhere to
     * go.
     */
    fun navigateUp() = navController.navigateUp()

    fun removeBadge(
        @IdRes
        menuItemId: Int,
    ) {
        bottomNavigationView.removeBadge(menuItemId)
    }

    /**
     * Navigates to the destination whose id matches the menu item's id and returns whether that
     * worked, so a menu handler can report the item as consumed.
     */
    fun selectItem(
        item: MenuItem
    ) = item.onNavDestinationSelected(navController)

    fun selectNavigationItem(
        item: MenuItem
    ) = item.onNavDestinationSelected(navController)

    fun setup(
        drawerLayout: DrawerLayout? = null,
        navigationView: NavigationView? = null,
        bottomNavigationView: BottomNavigationView
    ) {
        this.bottomNavigationView = bottomNavigationView
        // A null navigationView is skipped, so screens without a drawer can use the same setup.
        navigationView?.setupWithNavController(navController)
        bottomNavigationView.setupWithNavController(navController)
    }

    fun setupWithToolbar(
        toolbar: Toolbar
    ) {
        // The toolbar title follows the current destination's label and its up button navigates up
        // on the same controller.
        NavigationUI.setupWithNavController(toolbar, navController)
    }

    /**
     * count becomes the badge number. The two colours are colour values, not resource ids, and are
     * passed through to the badge as given.
     */
    fun showBadge(
        @IdRes
        menuItemId: Int,
        count: Int,
        @ColorInt
        textColor: Int,
        @ColorInt
        backgroundColor: Int
    ) {
        // getOrCreateBadge reuses an item's existing badge, so repeated calls update one badge:
        // showBadge with count 5 and then 7 leaves a single badge showing 7.
        bottomNavigationView
            .getOrCreateBadge(menuItemId)
            ?.apply {
                number = count
                setBadgeTextColor(textColor)
                this.backgroundColor = backgroundColor
            }
    }

    fun showBottomNavigation() {
        bottomNavigationView.setVisible()
    }
}
