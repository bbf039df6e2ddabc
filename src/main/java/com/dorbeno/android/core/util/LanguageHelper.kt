/*
 * Stores the chosen language code in default shared preferences and applies it as the locale of a
 * context. onAttach reads the stored code, falling back to the device language or the given
 * default, and hands it to setLocale. setLocale writes the code back and builds the localized
 * context, so the first onAttach also persists the fallback.
 */
package com.dorbeno.android.core.util

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.preference.PreferenceManager

import java.util.Locale

@Suppress("DEPRECATION")
object LanguageHelper {

    const val SELECTED_LANGUAGE = "Language.Helper.Selected.Language"

    fun getLanguage(context: Context): String {
        val defaultLanguage =
            Locale.getDefault().language
        return getPersistedData(
            context,
            defaultLanguage
        )
    }

    fun onAttach(context: Context): Context {
        val lang =
            getPersistedData(
                context,
                Locale.getDefault().language
            )
        return setLocale(
            context,
            lang
        )
    }

    fun onAttach(context: Context, defaultLanguage: String): Context {
        val lang =
            getPersistedData(
                context,
                defaultLanguage
            )
        return setLocale(
            context,
            lang
        )
    }

    /**
     * Both branches also change the process-wide default Locale. On Android N and later a new
     * configuration context is returned, while older versions update the given context's resources
     * in place and return that same context.
     */
    fun setLocale(context: Context, lang: String): Context {
        persist(
            context,
            lang
        )

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) updateResources(
            context,
            lang
        ) else updateResourcesLegacy(
            context,
            lang
        )

    }

    fun getPersistedData(context: Context, defaultLanguage: String): String {
        val preferences =
            PreferenceManager.getDefaultSharedPreferences(context)
        // The elvis operator covers a stored null value, so the result is never null.
        return preferences.getString(
            SELECTED_LANGUAGE,
            defaultLanguage
        ) ?: defaultLanguage
    }

    private fun persist(context: Context, language: String) {
        // use commit() instead of apply(), if you need to determine whether it's applied or not because apply() can't get response
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .also { editor ->
                editor.putString(SELECTED_LANGUAGE, language)
                // apply() writes to disk asynchronously, but a read right after it already sees
                // the new value in memory.
                editor.also { it.apply() }
            }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private fun updateResources(context: Context, language: String): Context {

        val locale = Locale(language)
        Locale.setDefault(locale)

        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        // Layout direction follows the locale, so right-to-left languages flip the layout.
        configuration.setLayoutDirection(locale)

        return context.createConfigurationContext(configuration)
    }

    private fun updateResourcesLegacy(context: Context, language: String): Context {

        val locale = Locale(language)
        Locale.setDefault(locale)

        val configuration = context.resources.configuration
        configuration.locale = locale

        configuration.setLayoutDirection(locale)

        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
        return context
    }
}
