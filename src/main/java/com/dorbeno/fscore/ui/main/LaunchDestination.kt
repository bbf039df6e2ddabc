package com.dorbeno.fscore.ui.main

/**
 * Destination to launch
 */
enum class LaunchDestination {
    /**
     * Shows the onboarding flow.
     */
    ONBOARDING,
    /**
     * Opens the main screen.
     */
    MAIN_ACTIVITY
}
