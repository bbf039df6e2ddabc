/*
 * Declares the Koin singles behind sign-in. The profile service and the preference storage feed
 * ProfileRepositoryImpl through get(), and the profile cache wraps the database that is built
 * here.
 */
package com.dorbeno.auth.di

import com.dorbeno.android.core.entity.PreferenceStorage
import com.dorbeno.android.core.web.RestApiFactory
import com.dorbeno.auth.data.db.SharedPreferenceStorage
import com.dorbeno.auth.data.db.UserProfileDb
import com.dorbeno.auth.data.db.UserProfileDbCache
import com.dorbeno.auth.data.repos.ProfileRepositoryImpl
import com.dorbeno.auth.data.service.ProfileService
import com.dorbeno.auth.data.service.ProfileServiceImpl
import com.dorbeno.fscore.data.rest.REST
import com.android.arch.auth.facebook.FacebookSignInService
import com.android.arch.auth.google.GoogleSignInService
import com.android.arch.instagram.InstagramSignInService
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The sign-in module's Koin bindings: the profile repository AuthActivity injects, over the profile
 * API at the app's REST setting (REST.BASE_API_URL), and the stored profile.
 */
val authModule = module {

    // BASE_API_URL is read once, when this single is first resolved, so a later change of the
    // system property does not reach this instance.
    single<ProfileService> { ProfileServiceImpl(baseUrl = REST.BASE_API_URL, apiFactory = get<RestApiFactory>()) }

    single<PreferenceStorage> { SharedPreferenceStorage(androidContext()) }

    // Bound only under its own class, so callers resolve it with get<ProfileRepositoryImpl>(). The
    // three sign-in services are built here, one of each per repository.
    single {
        ProfileRepositoryImpl(
            sportuaProfileService = get(),
            googleSignInService = GoogleSignInService(),
            facebookSignInService = FacebookSignInService(),
            instagramSignInService = InstagramSignInService(),
            preferenceStorage = get()
        )
    }

    single { UserProfileDbCache(UserProfileDb.create(androidContext())) }
}
