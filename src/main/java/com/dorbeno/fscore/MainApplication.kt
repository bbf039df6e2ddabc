/*
 * Application entry point that starts Koin with this application as its Android context and the
 * modules from DiModuleBuilder, then tags crash reports with the current language.
 */
package com.dorbeno.fscore

import com.crashlytics.android.Crashlytics
import com.dorbeno.app.SlgApplication
import com.dorbeno.app.analytics.AnalyticsFields
import com.dorbeno.app.extension.language
import com.dorbeno.fscore.di.DiModuleBuilder
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class MainApplication : SlgApplication() {
    override fun initializeDiModule() {
        startKoin {
            androidContext(this@MainApplication)
            modules(DiModuleBuilder().build())
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Runs after super.onCreate, so the locale key holds the value of language() from then on.
        Crashlytics.setString(AnalyticsFields.Key.LOCALE, language())
    }
}
