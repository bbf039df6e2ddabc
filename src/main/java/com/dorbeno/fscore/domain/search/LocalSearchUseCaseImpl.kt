package com.dorbeno.fscore.domain.search

import com.dorbeno.app.domain.search.LocalSearchUseCase

/**
 * This app's local search over the games of the day already loaded; the search itself is the
 * shared [LocalSearchUseCase].
 */
class LocalSearchUseCaseImpl : LocalSearchUseCase()
