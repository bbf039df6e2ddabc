/*
 * Shows the splash layout and waits for SplashScreenViewModel to emit a launch destination. On
 * MAIN_ACTIVITY it opens MainActivity and finishes itself so Back does not return here; any other
 * destination is ignored.
 */
package com.dorbeno.fscore.ui.splash

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.android.arch.auth.core.data.entity.EventObserver
import com.crashlytics.android.Crashlytics
import com.dorbeno.app.analytics.AnalyticsFields
import com.dorbeno.fscore.R
import com.dorbeno.fscore.ui.main.LaunchDestination
import com.dorbeno.fscore.ui.main.MainActivity

import kotlin.LazyThreadSafetyMode

import org.koin.android.ext.android.getKoin

class SplashScreenActivity : AppCompatActivity() {

    /**
     * Resolved from Koin on first use without locking, since it is only read in onCreate.
     */
    private val viewModelFactory: ViewModelProvider.Factory by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<ViewModelProvider.Factory>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        // Records the restore-state flag as false for crash reports each time the splash is
        // created.
        Crashlytics.setBool(AnalyticsFields.Key.RESTORE_STATE, false)

        ViewModelProvider(this, viewModelFactory)
            .get(SplashScreenViewModel::class.java).launchDestination.observe(this, EventObserver {
            when (it) {
                LaunchDestination.MAIN_ACTIVITY -> {
                    val intent = Intent(this, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                }
                else -> Unit
            }
        })
    }
}
