/*
 * Hosts the sign-in flow: onCreate builds a FragmentsNavigationManager over the container layout,
 * shows a SignInFragment on first creation, and fragments push further screens through
 * addFragment. The injected profile repository is attached to this activity in onCreate and is
 * forwarded every activity result. Back presses, from the system or the back button in the layout,
 * go to the navigation manager first and close the activity only when it reports them unhandled.
 */
package com.dorbeno.auth.ui

import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.dorbeno.android.core.extensions.setVisibleOrGone
import com.dorbeno.auth.R
import com.dorbeno.auth.data.repos.ProfileRepositoryImpl

import org.koin.android.ext.android.inject

class AuthActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_TERM_OF_USE_URL = "termsOfUseUrl"

    }

    /**
     * Assigned in onCreate; because it is lateinit, addFragment or onBackPressed called before
     * that throws.
     */
    lateinit var navigationManager: FragmentsNavigationManager
    private val sportuaProfileRepo: ProfileRepositoryImpl by inject()

    fun addFragment(fragment: Fragment) {
        navigationManager.pushBackStackFragment(fragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        sportuaProfileRepo.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        if (!navigationManager.onBackPressed()) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)
        navigationManager = FragmentsNavigationManager(R.id.containerLayout, supportFragmentManager)
        sportuaProfileRepo.onCreate(this)
        findViewById<ImageButton>(R.id.backButton).setOnClickListener {
            onBackPressed()
        }
        // The launching intent's extras, such as the terms-of-use URL, become the sign-in
        // fragment's arguments. A recreated activity keeps the fragments it had.
        if (savedInstanceState == null) navigationManager.replaceFragment(SignInFragment().apply {
            arguments = intent?.extras
        })
    }

    /**
     * Uses a nullable lookup, so a layout without a progressBar view makes this call do nothing.
     */
    fun setTopProgressVisibility(isVisible: Boolean) {
        findViewById<ProgressBar?>(R.id.progressBar)?.setVisibleOrGone(isVisible)
    }
}
