package com.dorbeno.fscore.ui

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorbeno.app.db.DbProvider
import com.dorbeno.app.domain.common.RestoreAllEntitiesFromCacheUseCase
import com.dorbeno.app.domain.common.SaveAllEntitiesInCacheUseCase
import com.dorbeno.app.domain.favorites.DeleteAllFavoritesUseCase
import com.dorbeno.app.domain.favorites.FscoreFilterFavoritesUseCase
import com.dorbeno.app.domain.favorites.GetLocalFavoriteIdsUseCase
import com.dorbeno.app.domain.favorites.games.GetFavoriteGamesUseCase
import com.dorbeno.app.domain.feedback.AddFeedbackFavoritesClicksCountUseCase
import com.dorbeno.app.domain.feedback.AddFeedbackRejectDateUseCase
import com.dorbeno.app.domain.feedback.AddFeedbackRejectsCountUseCase
import com.dorbeno.app.domain.feedback.DeleteFeedbackUseCase
import com.dorbeno.app.domain.feedback.GetFeedbackUseCase
import com.dorbeno.app.domain.feedback.ResetFeedbackUseCase
import com.dorbeno.app.domain.lives.GetLiveTournamentsCountUseCase
import com.dorbeno.app.domain.lives.GetLiveTournamentsUseCase
import com.dorbeno.app.domain.splashscreen.ActivateAnimationUseCase
import com.dorbeno.app.domain.tournaments.GetTournamentsByDayUseCase
import com.dorbeno.app.domain.common.SaveTournamentsByDayUseCase
import com.dorbeno.fscore.data.repos.FscoreStateRepository
import com.dorbeno.fscore.domain.favorites.AddFavoriteGameUseCase
import com.dorbeno.fscore.domain.favorites.DeleteFavoriteUseCase
import com.dorbeno.fscore.domain.favorites.GetFavoriteGamesIdsUseCase
import com.dorbeno.fscore.domain.lives.FilterLiveTournamentsUseCase
import com.dorbeno.fscore.domain.tournaments.FilterTournamentsByDayUseCase
import com.dorbeno.fscore.ui.allgames.AllGamesViewModel
import com.dorbeno.fscore.ui.favorites.FavoritesViewModel
import com.dorbeno.fscore.ui.feedback.FeedbackViewModel
import com.dorbeno.fscore.ui.livegames.LiveGamesViewModel
import com.dorbeno.fscore.ui.main.MainActivityViewModel
import com.dorbeno.fscore.ui.splash.SplashScreenViewModel
import com.android.arch.auth.core.domain.auth.SignInWithSocialNetworkUseCase
import com.android.arch.auth.core.domain.profile.UpdateProfileUseCase
import com.android.arch.auth.core.model.SignInWithSocialNetworksViewModel
import com.dorbeno.android.core.util.LoginFieldValidator
import com.dorbeno.app.utils.validators.EmailFieldValidator
import com.dorbeno.auth.data.db.UserProfileDbCache
import com.dorbeno.auth.data.repos.ProfileRepositoryImpl
import com.dorbeno.auth.domain.RecoveryPasswordUseCase
import com.dorbeno.auth.domain.SignInWithLoginUseCase
import com.dorbeno.auth.domain.SignUpUseCase
import com.dorbeno.auth.ui.viewmodel.RecoveryPasswordViewModel
import com.dorbeno.auth.ui.viewmodel.SignInWithLoginViewModel
import com.dorbeno.auth.ui.viewmodel.SignUpViewModel
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * Builds every ViewModel of the app with its use cases, over the repositories and the database
 * caches of the Koin graph.
 */
class ViewModelFactory : ViewModelProvider.Factory, KoinComponent {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val state: FscoreStateRepository = get()
        val favorites = get<DbProvider>().favoritesDataCache
        val feedback = get<DbProvider>().feedbackDataCache
        return when (modelClass) {
            SplashScreenViewModel::class.java ->
                SplashScreenViewModel(ActivateAnimationUseCase(Handler(Looper.getMainLooper())))
            MainActivityViewModel::class.java -> MainActivityViewModel(
                GetLiveTournamentsCountUseCase(get()),
                SaveAllEntitiesInCacheUseCase(state),
                RestoreAllEntitiesFromCacheUseCase(state)
            )
            FeedbackViewModel::class.java -> FeedbackViewModel(
                GetFeedbackUseCase(feedback),
                AddFeedbackRejectDateUseCase(feedback),
                AddFeedbackRejectsCountUseCase(feedback),
                ResetFeedbackUseCase(feedback),
                DeleteFeedbackUseCase(feedback)
            )
            AllGamesViewModel::class.java -> AllGamesViewModel(
                GetTournamentsByDayUseCase(get()),
                state,
                SaveTournamentsByDayUseCase(state),
                FilterTournamentsByDayUseCase()
            )
            LiveGamesViewModel::class.java ->
                LiveGamesViewModel(GetLiveTournamentsUseCase(get()), state, FilterLiveTournamentsUseCase())
            FavoritesViewModel::class.java -> FavoritesViewModel(
                GetFavoriteGamesUseCase(get()),
                GetLocalFavoriteIdsUseCase(favorites),
                GetFavoriteGamesIdsUseCase(favorites),
                DeleteFavoriteUseCase(favorites),
                AddFavoriteGameUseCase(favorites),
                DeleteAllFavoritesUseCase(favorites),
                FscoreFilterFavoritesUseCase(),
                AddFeedbackFavoritesClicksCountUseCase(feedback),
                state
            )
            SignInWithLoginViewModel::class.java -> SignInWithLoginViewModel(
                SignInWithLoginUseCase(get<ProfileRepositoryImpl>()),
                UpdateProfileUseCase(get<UserProfileDbCache>())
            )
            SignInWithSocialNetworksViewModel::class.java -> SignInWithSocialNetworksViewModel(
                SignInWithSocialNetworkUseCase(get<ProfileRepositoryImpl>()),
                UpdateProfileUseCase(get<UserProfileDbCache>())
            )
            SignUpViewModel::class.java -> SignUpViewModel(
                EmailFieldValidator(),
                LoginFieldValidator(),
                com.dorbeno.android.core.util.PasswordFieldValidator(),
                SignUpUseCase(get<ProfileRepositoryImpl>()),
                UpdateProfileUseCase(get<UserProfileDbCache>())
            )
            RecoveryPasswordViewModel::class.java ->
                RecoveryPasswordViewModel(EmailFieldValidator(), RecoveryPasswordUseCase(get<ProfileRepositoryImpl>()))
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        } as T
    }
}
