package com.dorbeno.auth.ui

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dorbeno.android.core.extensions.applyTransaction
import com.dorbeno.android.core.extensions.replaceBackStackFragment

/**
 * Shows the fragments of one container: [replaceFragment] sets the first screen, each
 * [pushBackStackFragment] goes on top of it, and [onBackPressed] goes back one step.
 */
class FragmentsNavigationManager(
    @IdRes private val containerId: Int,
    private val fragmentManager: FragmentManager
) {

    /** Shows [fragment] in place of the current one, without a way back to it. */
    fun replaceFragment(fragment: Fragment) {
        // This adds no back-stack entry, so onBackPressed cannot return to the fragment it
        // replaces.
        fragmentManager.applyTransaction { it.replace(containerId, fragment) }
    }

    /** Shows [fragment] on top of the current one; Back returns to the current one. */
    fun pushBackStackFragment(fragment: Fragment) {
        fragmentManager.replaceBackStackFragment(containerId, fragment)
    }

    /** Goes back to the previous fragment; false when there is none to go back to. */
    fun onBackPressed(): Boolean {
        // With nothing on the back stack, false leaves Back to the caller.
        if (fragmentManager.backStackEntryCount == 0) return false
        // The pop is queued and takes effect when the fragment manager runs its pending
        // transactions, not before this returns.
        fragmentManager.popBackStack()
        return true
    }
}
