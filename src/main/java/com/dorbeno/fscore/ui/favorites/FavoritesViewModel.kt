/*
 * Drives the favorites screen by chaining LiveData. Posting Params to a trigger makes a use case
 * build new inner LiveData, and switchMap flattens that so observers follow the latest request. A
 * games request yields a NetworkLiveData: its data feeds the filtered list of expandable groups,
 * and its networkState feeds the loading state. Add, delete and delete-all actions run as
 * coroutines started with the base class's launch.
 */
package com.dorbeno.fscore.ui.favorites

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.android.arch.auth.core.common.extensions.withIOContext
import com.dorbeno.android.core.entity.NetworkState
import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.android.core.ui.adapter.expandable.ExpandableGroup
import com.dorbeno.app.common.entity.live.LiveMatchEvent
import com.dorbeno.app.data.repos.StateRepository
import com.dorbeno.app.db.entity.ShortGameData
import com.dorbeno.app.domain.favorites.DeleteAllFavoritesUseCase
import com.dorbeno.app.domain.favorites.FscoreFilterFavoritesUseCase
import com.dorbeno.app.domain.favorites.GetLocalFavoriteIdsUseCase
import com.dorbeno.app.domain.favorites.games.GetFavoriteGamesUseCase
import com.dorbeno.app.domain.feedback.AddFeedbackFavoritesClicksCountUseCase
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.fscore.domain.favorites.AddFavoriteGameUseCase
import com.dorbeno.fscore.domain.favorites.DeleteFavoriteUseCase
import com.dorbeno.fscore.domain.favorites.GetFavoriteGamesIdsUseCase
import com.dorbeno.uds.network.domain.FavoriteType
import com.dorbeno.uds.network.domain.Game
import kotlin.LazyThreadSafetyMode.NONE

class FavoritesViewModel(
	private val getFavoriteGamesUseCase: GetFavoriteGamesUseCase,
	private val getLocalFavoriteIdsUseCase: GetLocalFavoriteIdsUseCase,
	private val getFavoriteGamesIdsUseCase: GetFavoriteGamesIdsUseCase,
	private val deleteFavoriteUseCase: DeleteFavoriteUseCase,
	private val addFavoriteGameUseCase: AddFavoriteGameUseCase,
	private val deleteAllFavoritesUseCase: DeleteAllFavoritesUseCase,
	private val filterFavoritesUseCase: FscoreFilterFavoritesUseCase,
	private val addFeedbackFavoritesClicksCountUseCase: AddFeedbackFavoritesClicksCountUseCase,
	private val stateRepository: StateRepository
) : BaseViewModel() {
	/**
	 * Created on first access without synchronization; toggleFavorite reads its current value to
	 * choose between adding and deleting.
	 */
	val favoriteGamesIds: LiveData<List<String>> by lazy(NONE) {
		getFavoriteGamesIdsUseCase()
	}
	val liveEvents: LiveData<List<LiveMatchEvent>> by lazy(NONE) {
		stateRepository.getSavedLiveEvents()
	}

	private val localFavoriteIdsTrigger = MutableLiveData<Params>()
	private val fetchFavoriteGamesTrigger = MutableLiveData<Params>()

	/**
	 * Each new Params builds a fresh NetworkLiveData. Both favoriteGames and networkState switch
	 * to it, so results from older requests stop reaching observers.
	 */
	private val _favoriteGames: LiveData<NetworkLiveData<SingleEvent<List<Game>>>> =
		Transformations.map(fetchFavoriteGamesTrigger) {
			getFavoriteGamesUseCase(it.ids, it.lang)
		}
	private val _localFavoriteIds: LiveData<LiveData<List<String>>> =
		Transformations.map(localFavoriteIdsTrigger) {
			getLocalFavoriteIdsUseCase(it.favoriteType)
		}

	val localFavoriteIds: LiveData<List<String>> = Transformations.switchMap(_localFavoriteIds) { it }
	private val favoriteGames: LiveData<SingleEvent<List<Game>>> = Transformations.switchMap(_favoriteGames) { it.data }
	/**
	 * The result is null-checked before its content is unwrapped, and the filter use case turns
	 * the games into groups for the adapter.
	 */
	val favoriteGamesItems: LiveData<List<ExpandableGroup<*>>> = Transformations.switchMap(favoriteGames) { result ->
		filterFavoritesUseCase(result?.getContentIfNotHandled())
	}
	val networkState: LiveData<NetworkState> = Transformations.switchMap(_favoriteGames) {
		it.networkState
	}

	fun deleteAll() {
		launch {
			withIOContext {
				deleteAllFavoritesUseCase()
			}
		}
	}

	fun requestFavoriteGames(params: Params) {
		fetchFavoriteGamesTrigger.value = params
	}

	/**
	 * Acts on the NetworkLiveData of the latest request. Before any request has been mapped the
	 * value is null, and nothing happens.
	 */
	fun retry() {
		_favoriteGames.value?.retry()
	}

	fun toggleFavorite(game: ShortGameData) {
		launch {
			// If the id list has no value yet, orEmpty treats it as empty, so the game is added
			// rather than removed.
			if (favoriteGamesIds.value.orEmpty().contains(game.id)) {
				deleteFavoriteUseCase(game.id)
			} else {
				// The click count is recorded only when adding a favorite, not when removing one.
				addFeedbackFavoritesClicksCountUseCase()
				addFavoriteGameUseCase(game)
			}
		}
	}

	/**
	 * Every field has a default: games requests use ids and lang, and local id requests use
	 * favoriteType.
	 */
	data class Params(
		val ids: List<String> = emptyList(),
		val favoriteType: FavoriteType = FavoriteType.GAME,
		val lang: String = ""
	)
}
