/*
 * Builds a new ViewModel for the class that ViewModelProvider asks for, giving it freshly made use
 * cases over objects resolved from Koin. Every call first resolves the FscoreStateRepository and
 * DbProvider's favourites and feedback caches. Use cases that fetch remotely take their repository
 * from Koin by parameter type. The game, team and tournament screens share one pattern: a parent
 * view model fetches by id and saves into the state, and its tab view models get mostly readers
 * over that state. The auth view models use the singles declared in authModule.
 */
package com.dorbeno.fscore.ui

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorbeno.app.db.DbProvider
import com.dorbeno.app.domain.common.GetSavedTournamentsByDayUseCase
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
import com.dorbeno.app.domain.search.RemoteSearchUseCase
import com.dorbeno.app.domain.splashscreen.ActivateAnimationUseCase
import com.dorbeno.app.domain.tournaments.GetTournamentsByDayUseCase
import com.dorbeno.app.domain.common.SaveTournamentsByDayUseCase
import com.dorbeno.fscore.data.repos.FscoreStateRepository
import com.dorbeno.fscore.domain.favorites.AddFavoriteGameUseCase
import com.dorbeno.fscore.domain.favorites.DeleteFavoriteUseCase
import com.dorbeno.fscore.domain.favorites.GetFavoriteGamesIdsUseCase
import com.dorbeno.app.domain.lives.FilterLiveTournamentsUseCase
import com.dorbeno.app.domain.tournaments.FilterTournamentsByDayUseCase
import com.dorbeno.fscore.domain.search.FilterRemoteSearchUseCaseImpl
import com.dorbeno.fscore.domain.search.LocalSearchUseCaseImpl
import com.dorbeno.fscore.ui.allgames.AllGamesViewModel
import com.dorbeno.fscore.ui.favorites.FavoritesViewModel
import com.dorbeno.fscore.ui.feedback.FeedbackViewModel
import com.dorbeno.fscore.ui.livegames.LiveGamesViewModel
import com.dorbeno.fscore.ui.main.MainActivityViewModel
import com.dorbeno.fscore.ui.search.SearchViewModel
import com.dorbeno.fscore.ui.splash.SplashScreenViewModel
import com.dorbeno.app.domain.common.GetGameUseCase
import com.dorbeno.app.domain.common.SaveGameUseCase
import com.dorbeno.app.domain.games.FilterGameDetailsFaceToFaceUseCase
import com.dorbeno.app.domain.games.FilterGameDetailsHeaderUseCase
import com.dorbeno.app.domain.games.FilterGameDetailsLineupsUseCase
import com.dorbeno.app.domain.games.FilterGameDetailsMainEventsUseCase
import com.dorbeno.app.domain.games.FilterGameDetailsMatchFactsUseCase
import com.dorbeno.app.domain.games.FilterGameDetailsStandingsUseCase
import com.dorbeno.app.domain.games.FilterGameDetailsStatisticUseCase
import com.dorbeno.app.domain.games.FilterGameDetailsTranscriptUseCase
import com.dorbeno.app.domain.games.GetGameByIdUseCase
import com.dorbeno.fscore.ui.gamedetails.GameDetailsHeaderViewModel
import com.dorbeno.fscore.ui.gamedetails.GameDetailsViewModel
import com.dorbeno.fscore.ui.gamedetails.ShortHeaderViewModel
import com.dorbeno.fscore.ui.gamedetails.livecenter.GameDetailsLineupsViewModel
import com.dorbeno.fscore.ui.gamedetails.livecenter.GameDetailsMainEventsViewModel
import com.dorbeno.fscore.ui.gamedetails.livecenter.GameDetailsOverviewFragmentViewModel
import com.dorbeno.fscore.ui.gamedetails.livecenter.GameDetailsStatisticViewModel
import com.dorbeno.fscore.ui.gamedetails.livecenter.GameDetailsTranscriptViewModel
import com.dorbeno.fscore.ui.gamedetails.livecenter.MatchFactsViewModel
import com.dorbeno.fscore.ui.gamedetails.livecenter.MatchInfoViewModel
import com.dorbeno.fscore.ui.gamedetails.livecenter.f2f.GameDetailsFaceToFaceViewModel
import com.dorbeno.fscore.ui.gamedetails.livecenter.standings.GameDetailsStandingsViewModel
import com.dorbeno.app.domain.common.GetTeamUseCase
import com.dorbeno.app.domain.common.SaveTeamUseCase
import com.dorbeno.app.domain.team.FilterTeamDetailsAllGamesUseCase
import com.dorbeno.app.domain.team.FilterTeamDetailsLastGamesUseCase
import com.dorbeno.app.domain.team.FilterTeamDetailsPlanGameUseCase
import com.dorbeno.app.domain.team.FilterTeamDetailsStandingsUseCase
import com.dorbeno.app.domain.team.FilterTeamDetailsTournamentsUseCase
import com.dorbeno.app.domain.team.GetTeamByIdUseCase
import com.dorbeno.app.domain.team.GetTeamDetailsStandingsUseCase
import com.dorbeno.fscore.domain.team.FilterTeamDetailsSquadUseCaseImpl
import com.dorbeno.fscore.ui.teamdetails.TeamDetailsAllGamesViewModel
import com.dorbeno.fscore.ui.teamdetails.TeamDetailsLastMatchesGameViewModel
import com.dorbeno.fscore.ui.teamdetails.TeamDetailsPlanGameViewModel
import com.dorbeno.fscore.ui.teamdetails.TeamDetailsSquadViewModel
import com.dorbeno.fscore.ui.teamdetails.TeamDetailsTournamentsViewModel
import com.dorbeno.fscore.ui.teamdetails.TeamDetailsViewModel
import com.dorbeno.fscore.ui.teamdetails.TeamInfoViewModel
import com.dorbeno.fscore.ui.teamdetails.TeamOverviewFragmentViewModel
import com.dorbeno.fscore.ui.teamdetails.standings.TeamDetailsStandingsViewModel
import android.content.Context
import com.dorbeno.app.domain.common.GetTournamentDetailsOverviewUseCase
import com.dorbeno.app.domain.common.SaveTournamentOverviewUseCase
import com.dorbeno.app.domain.tournaments.FilterTournamentDetailsGamesUseCase
import com.dorbeno.app.domain.tournaments.FilterTournamentDetailsStandingsUseCase
import com.dorbeno.app.domain.tournaments.FilterTournamentDetailsTeamsUseCase
import com.dorbeno.app.domain.tournaments.GetTournamentDetailsGamesByIdUseCase
import com.dorbeno.app.domain.tournaments.GetTournamentDetailsStandingsUseCase
import com.dorbeno.app.domain.tournaments.GetTournamentDetailsTeamsByIdUseCase
import com.dorbeno.app.domain.tournaments.GetTournamentOverviewByIdUseCase
import com.dorbeno.app.extension.language
import com.dorbeno.fscore.ui.tournamentdetails.TournamentDetailsGamesViewModel
import com.dorbeno.fscore.ui.tournamentdetails.TournamentDetailsOverviewViewModel
import com.dorbeno.fscore.ui.tournamentdetails.TournamentDetailsTeamsViewModel
import com.dorbeno.fscore.ui.tournamentdetails.TournamentDetailsViewModel
import com.dorbeno.fscore.ui.tournamentdetails.standings.TournamentDetailsStandingsPreviewViewModel
import com.dorbeno.fscore.ui.tournamentdetails.standings.TournamentDetailsStandingsViewModel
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

    /**
     * The cast to T holds because each branch builds exactly the class it matched.
     * ViewModelProvider calls create only when its store has no instance for the key, so each view
     * model is built once per store and key.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // These three are resolved on every create call, before the when, even for branches that
        // never use them. The state object is what ties the detail view models together.
        val state: FscoreStateRepository = get()
        // DbProvider is resolved twice, and the favourites and the feedback each come from their
        // own cache on it.
        val favorites = get<DbProvider>().favoritesDataCache
        val feedback = get<DbProvider>().feedbackDataCache
        // Class objects are compared with equals, so only the exact class matches. A subclass of a
        // listed view model falls to else, which throws IllegalArgumentException naming it.
        return when (modelClass) {
            // The use case gets a Handler on the main looper, so anything it posts runs on the
            // main thread, whatever thread built it.
            SplashScreenViewModel::class.java ->
                SplashScreenViewModel(ActivateAnimationUseCase(Handler(Looper.getMainLooper())))
            // Both cache use cases take the same state object, and the live count takes its source
            // from Koin by parameter type.
            MainActivityViewModel::class.java -> MainActivityViewModel(
                GetLiveTournamentsCountUseCase(get()),
                SaveAllEntitiesInCacheUseCase(state),
                RestoreAllEntitiesFromCacheUseCase(state)
            )
            // All five feedback use cases share the one feedback cache, so reads, reject records,
            // resets and deletes act on the same store.
            FeedbackViewModel::class.java -> FeedbackViewModel(
                GetFeedbackUseCase(feedback),
                AddFeedbackRejectDateUseCase(feedback),
                AddFeedbackRejectsCountUseCase(feedback),
                ResetFeedbackUseCase(feedback),
                DeleteFeedbackUseCase(feedback)
            )
            // Gets the state both directly and through SaveTournamentsByDayUseCase.
            // SearchViewModel reads the same state through GetSavedTournamentsByDayUseCase.
            AllGamesViewModel::class.java -> AllGamesViewModel(
                GetTournamentsByDayUseCase(get()),
                state,
                SaveTournamentsByDayUseCase(state),
                FilterTournamentsByDayUseCase()
            )
            // Unlike AllGamesViewModel, it gets no save use case, only the state itself.
            LiveGamesViewModel::class.java ->
                LiveGamesViewModel(GetLiveTournamentsUseCase(get()), state, FilterLiveTournamentsUseCase())
            // Six of the use cases share the favourites cache, and the clicks counter goes to the
            // feedback cache instead. The state is passed as it is.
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
            // The parent of the game screens fetches by id over a Koin repository and saves into
            // the state. The header and tab branches below get only GetGameUseCase(state), so they
            // read the game from that shared state.
            GameDetailsViewModel::class.java -> GameDetailsViewModel(GetGameByIdUseCase(get()), SaveGameUseCase(state))
            // Each game tab pairs a reader over the state with a filter use case that takes no
            // arguments. ShortHeader, Overview and MatchInfo get the reader alone.
            GameDetailsHeaderViewModel::class.java ->
                GameDetailsHeaderViewModel(FilterGameDetailsHeaderUseCase(), GetGameUseCase(state))
            ShortHeaderViewModel::class.java -> ShortHeaderViewModel(GetGameUseCase(state))
            GameDetailsOverviewFragmentViewModel::class.java -> GameDetailsOverviewFragmentViewModel(GetGameUseCase(state))
            GameDetailsMainEventsViewModel::class.java ->
                GameDetailsMainEventsViewModel(GetGameUseCase(state), FilterGameDetailsMainEventsUseCase())
            MatchFactsViewModel::class.java -> MatchFactsViewModel(FilterGameDetailsMatchFactsUseCase(), GetGameUseCase(state))
            MatchInfoViewModel::class.java -> MatchInfoViewModel(GetGameUseCase(state))
            GameDetailsStatisticViewModel::class.java ->
                GameDetailsStatisticViewModel(FilterGameDetailsStatisticUseCase(), GetGameUseCase(state))
            GameDetailsFaceToFaceViewModel::class.java ->
                GameDetailsFaceToFaceViewModel(FilterGameDetailsFaceToFaceUseCase(), GetGameUseCase(state))
            GameDetailsStandingsViewModel::class.java ->
                GameDetailsStandingsViewModel(GetGameUseCase(state), FilterGameDetailsStandingsUseCase())
            GameDetailsLineupsViewModel::class.java ->
                GameDetailsLineupsViewModel(FilterGameDetailsLineupsUseCase(), GetGameUseCase(state))
            GameDetailsTranscriptViewModel::class.java ->
                GameDetailsTranscriptViewModel(FilterGameDetailsTranscriptUseCase(), GetGameUseCase(state))
            // The team screens follow the same pattern: this parent fetches by id and saves with
            // SaveTeamUseCase(state), and the tabs read with GetTeamUseCase(state).
            TeamDetailsViewModel::class.java -> TeamDetailsViewModel(GetTeamByIdUseCase(get()), SaveTeamUseCase(state))
            // The squad filter is this app's own FilterTeamDetailsSquadUseCaseImpl, while the
            // other team tabs take their filters from com.dorbeno.app.domain.team.
            TeamDetailsSquadViewModel::class.java ->
                TeamDetailsSquadViewModel(FilterTeamDetailsSquadUseCaseImpl(), GetTeamUseCase(state))
            TeamDetailsAllGamesViewModel::class.java ->
                TeamDetailsAllGamesViewModel(FilterTeamDetailsAllGamesUseCase(), GetTeamUseCase(state))
            TeamOverviewFragmentViewModel::class.java -> TeamOverviewFragmentViewModel(GetTeamUseCase(state))
            TeamDetailsTournamentsViewModel::class.java ->
                TeamDetailsTournamentsViewModel(FilterTeamDetailsTournamentsUseCase(), GetTeamUseCase(state))
            TeamDetailsLastMatchesGameViewModel::class.java ->
                TeamDetailsLastMatchesGameViewModel(FilterTeamDetailsLastGamesUseCase(), GetTeamUseCase(state))
            TeamDetailsPlanGameViewModel::class.java ->
                TeamDetailsPlanGameViewModel(FilterTeamDetailsPlanGameUseCase(), GetTeamUseCase(state))
            TeamInfoViewModel::class.java -> TeamInfoViewModel(GetTeamUseCase(state))
            // Alone among the team tabs, standings also fetches from a Koin repository, besides
            // reading the team from the state.
            TeamDetailsStandingsViewModel::class.java -> TeamDetailsStandingsViewModel(
                GetTeamUseCase(state),
                GetTeamDetailsStandingsUseCase(get()),
                FilterTeamDetailsStandingsUseCase()
            )
            // The parent of the tournament screens fetches the overview by id and saves it to the
            // state.
            TournamentDetailsViewModel::class.java ->
                TournamentDetailsViewModel(GetTournamentOverviewByIdUseCase(get()), SaveTournamentOverviewUseCase(state))
            // Games and standings read the saved overview and also fetch their own lists by id.
            // The teams tab only fetches, and the overview and standings-preview tabs only read
            // the state.
            TournamentDetailsGamesViewModel::class.java -> TournamentDetailsGamesViewModel(
                GetTournamentDetailsOverviewUseCase(state),
                GetTournamentDetailsGamesByIdUseCase(get()),
                FilterTournamentDetailsGamesUseCase()
            )
            TournamentDetailsOverviewViewModel::class.java ->
                TournamentDetailsOverviewViewModel(GetTournamentDetailsOverviewUseCase(state))
            TournamentDetailsTeamsViewModel::class.java ->
                TournamentDetailsTeamsViewModel(GetTournamentDetailsTeamsByIdUseCase(get()), FilterTournamentDetailsTeamsUseCase())
            // The language is read from the Koin Context once, when the view model is built, so
            // this instance keeps it after a locale change.
            TournamentDetailsStandingsViewModel::class.java -> TournamentDetailsStandingsViewModel(
                GetTournamentDetailsOverviewUseCase(state),
                GetTournamentDetailsStandingsUseCase(get()),
                FilterTournamentDetailsStandingsUseCase(),
                get<Context>().language()
            )
            // Reads the overview from the state only and uses the same standings filter as the
            // full table.
            TournamentDetailsStandingsPreviewViewModel::class.java -> TournamentDetailsStandingsPreviewViewModel(
                GetTournamentDetailsOverviewUseCase(state),
                FilterTournamentDetailsStandingsUseCase()
            )
            // Local search reads the tournaments saved in the state; remote search goes through a
            // Koin repository. LocalSearchUseCaseImpl and FilterRemoteSearchUseCaseImpl are this
            // app's own classes.
            SearchViewModel::class.java -> SearchViewModel(
                GetSavedTournamentsByDayUseCase(state),
                LocalSearchUseCaseImpl(),
                RemoteSearchUseCase(get()),
                FilterRemoteSearchUseCaseImpl()
            )
            // The auth branches resolve the ProfileRepositoryImpl and UserProfileDbCache singles
            // of authModule. Sign-in, social sign-in and sign-up therefore share one repository
            // and one profile cache, and recovery uses the same repository.
            SignInWithLoginViewModel::class.java -> SignInWithLoginViewModel(
                SignInWithLoginUseCase(get<ProfileRepositoryImpl>()),
                UpdateProfileUseCase(get<UserProfileDbCache>())
            )
            // The social-network view model and its use case come from the auth library. They get
            // the same repository and cache as the branch above.
            SignInWithSocialNetworksViewModel::class.java -> SignInWithSocialNetworksViewModel(
                SignInWithSocialNetworkUseCase(get<ProfileRepositoryImpl>()),
                UpdateProfileUseCase(get<UserProfileDbCache>())
            )
            // All three validators are FieldValidator, so only argument order ties them to
            // SignUpViewModel's email, login and password parameters. Swapping two would check the
            // wrong field.
            SignUpViewModel::class.java -> SignUpViewModel(
                EmailFieldValidator(),
                LoginFieldValidator(),
                com.dorbeno.android.core.util.PasswordFieldValidator(),
                SignUpUseCase(get<ProfileRepositoryImpl>()),
                UpdateProfileUseCase(get<UserProfileDbCache>())
            )
            // No UpdateProfileUseCase here, so a recovery answer stores no profile.
            RecoveryPasswordViewModel::class.java ->
                RecoveryPasswordViewModel(EmailFieldValidator(), RecoveryPasswordUseCase(get<ProfileRepositoryImpl>()))
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        } as T
    }
}
