/*
 * Base Application that, when created, publishes itself as the static instance, opens preferences,
 * starts analytics and only then calls the subclass's dependency setup.
 */
package com.dorbeno.app

import androidx.multidex.MultiDexApplication
import com.dorbeno.app.analytics.Analytics
import com.dorbeno.app.utils.SharedPrefs

@Suppress("ObjectPropertyName")
abstract class SlgApplication : MultiDexApplication() {

    lateinit var sharedPrefs: SharedPrefs

    override fun onCreate() {
        super.onCreate()
        instance = this
        sharedPrefs = SharedPrefs(this)
        Analytics.initialize(this)
        initializeDiModule()
    }

    fun authorizedUser(): Boolean {
        // Counts as signed in only when the stored token is neither null nor empty.
        return !sharedPrefs.token.isNullOrEmpty()
    }

    abstract fun initializeDiModule()

    companion object {
        lateinit var instance: SlgApplication
            private set
    }
}
