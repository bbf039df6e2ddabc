/*
 * Wires the app's data layer into one Koin module: the REST services share one RestApiFactory and
 * one RestApiCallExecutor, the repositories are built on top of those services, and UI and storage
 * helpers sit alongside them. Every definition is a single, so each type resolves to one shared
 * instance per Koin container. Koin resolves get() lazily, when an instance is first requested, so
 * the definitions need not appear in dependency order. build() returns this module together with
 * authModule as one list.
 */
package com.dorbeno.fscore.di

import androidx.lifecycle.ViewModelProvider
import com.dorbeno.android.core.web.RestApiCallExecutor
import com.dorbeno.android.core.web.RestApiFactory
import com.dorbeno.app.data.repos.FavoritesRepository
import com.dorbeno.app.data.repos.GameRepository
import com.dorbeno.app.data.repos.LiveDataRepository
import com.dorbeno.app.data.repos.SearchRepository
import com.dorbeno.app.data.repos.StateRepository
import com.dorbeno.app.data.repos.TeamRepository
import com.dorbeno.app.data.repos.TournamentRepository
import com.dorbeno.app.data.rest.service.FavoritesService
import com.dorbeno.app.data.rest.service.GameService
import com.dorbeno.app.data.rest.service.SearchService
import com.dorbeno.app.data.rest.service.TeamService
import com.dorbeno.app.data.rest.service.TournamentService
import com.dorbeno.app.db.DbProvider
import com.dorbeno.app.utils.ImageIconsLoader
import com.dorbeno.auth.di.authModule
import com.dorbeno.fscore.data.repos.FavoritesRepositoryImpl
import com.dorbeno.fscore.data.repos.FscoreStateRepository
import com.dorbeno.fscore.data.repos.GameRepositoryImpl
import com.dorbeno.fscore.data.repos.LiveDataRepositoryImpl
import com.dorbeno.fscore.data.repos.SearchRepositoryImpl
import com.dorbeno.fscore.data.repos.StateRepositoryImpl
import com.dorbeno.fscore.data.repos.TeamRepositoryImpl
import com.dorbeno.fscore.data.repos.TournamentRepositoryImpl
import com.dorbeno.fscore.data.rest.service.FavoritesServiceImpl
import com.dorbeno.fscore.data.rest.service.GameServiceImpl
import com.dorbeno.fscore.data.rest.service.SearchServiceImpl
import com.dorbeno.fscore.data.rest.service.TeamServiceImpl
import com.dorbeno.fscore.data.rest.service.TournamentServiceImpl
import com.dorbeno.fscore.ui.ViewModelFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

class DiModuleBuilder {
    @JvmField
    val mainModule = module {

        single <GameRepository> {
            GameRepositoryImpl(gameService = get())
        }

        single <TournamentRepository> {
            TournamentRepositoryImpl(tournamentService = get())
        }

        // Koin picks the injected state repository from the constructor's parameter type. Both
        // FscoreStateRepository and StateRepository resolve to the single StateRepositoryImpl
        // below.
        single <LiveDataRepository> {
            LiveDataRepositoryImpl(stateRepository = get())
        }

        single <TeamRepository> {
            TeamRepositoryImpl(teamService = get())
        }

        // bind also registers this one instance under StateRepository, so asking for either
        // interface returns the same object. androidContext() needs Koin to have been started with
        // an Android context; otherwise resolving this single throws.
        single<FscoreStateRepository> { StateRepositoryImpl(context = androidContext()) } bind StateRepository::class

        single<FavoritesRepository> { FavoritesRepositoryImpl(favoritesService = get()) }

        single<SearchRepository> {
            SearchRepositoryImpl(searchService = get())
        }

        single<ViewModelProvider.Factory> { ViewModelFactory() }

        single <ImageIconsLoader> { ImageIconsLoader() }

        single<DbProvider> {
            DbProvider()
        }

        // This executor and the RestApiFactory below are the only instances, and all five services
        // share them.
        single<RestApiCallExecutor> {
            RestApiCallExecutor()
        }

        single<RestApiFactory> {
            RestApiFactory()
        }

        single <GameService> {
            GameServiceImpl(
                restApiFactory = get(),
                restApiCallExecutor = get()
            )
        }

        single <TournamentService> {
            TournamentServiceImpl(
                apiFactory = get(),
                restApiCallExecutor = get()
            )
        }

        single <TeamService> {
            TeamServiceImpl(
                apiFactory = get(),
                restApiCallExecutor = get()
            )
        }

        single <FavoritesService> {
            FavoritesServiceImpl(
                restApiFactory = get(),
                restApiCallExecutor = get()
            )
        }

        single <SearchService> {
            SearchServiceImpl(
                restApiFactory = get(),
                restApiCallExecutor = get()
            )
        }
    }

    /**
     * Each call builds a new list, but mainModule is the same field instance every time, so its
     * definitions are not duplicated.
     */
    fun build(): List<Module> = listOf(mainModule, authModule)
}
