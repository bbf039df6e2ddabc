package com.dorbeno.fscore.ui.main

import androidx.lifecycle.LiveData
import com.dorbeno.android.core.model.BaseViewModel
import com.dorbeno.app.domain.common.RestoreAllEntitiesFromCacheUseCase
import com.dorbeno.app.domain.common.SaveAllEntitiesInCacheUseCase
import com.dorbeno.app.domain.lives.GetLiveTournamentsCountUseCase

class MainActivityViewModel(
    private val getLiveTournamentsCountUseCase: GetLiveTournamentsCountUseCase,
    private val saveAllEntitiesInCacheUseCase: SaveAllEntitiesInCacheUseCase,
    private val restoreAllEntitiesFromCacheUseCase: RestoreAllEntitiesFromCacheUseCase
) : BaseViewModel() {

    /**
     * Obtained once, when the view model is built, and shared across configuration changes while
     * the view model lives.
     */
    val liveGameCount: LiveData<Int> = getLiveTournamentsCountUseCase()


    /**
     * Called from MainActivity.onStop; stores the app state through the cache use case.
     */
    fun saveAlldata() {
        saveAllEntitiesInCacheUseCase()
    }

    /**
     * Called from MainActivity.onCreate; restores the app state through the cache use case.
     */
    fun restoreAlldata() {
        restoreAllEntitiesFromCacheUseCase()
    }

}//end of class
