/*
 * Serves tournament, league and live-tournament data as LiveData by handing each request to
 * TournamentService and posting whatever the service passes to its callback. Each public getter
 * builds a fresh pair of MutableLiveData holders: one for the NetworkState given to the service
 * and one for the payload. It starts the fetch at once and wraps both holders in a
 * NetworkLiveData, together with a lambda that repeats the same fetch into the same holders.
 * Several getters first seed the payload holder from a field holding the last delivered result, so
 * observers can see earlier data while the request runs. These fields are shared by every caller
 * of this instance, and each newly delivered result overwrites them.
 */
package com.dorbeno.fscore.data.repos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dorbeno.android.core.entity.NetworkState
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.orZero
import com.dorbeno.android.core.model.NetworkLiveData
import com.dorbeno.app.common.entity.SportType
import com.dorbeno.app.data.repos.TournamentRepository
import com.dorbeno.app.data.rest.service.TournamentService
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.uds.network.api.GetLeaguesResponse
import com.dorbeno.uds.network.api.GetLiveTournamentsResponse
import com.dorbeno.uds.network.api.GetTournamentOverviewResponse
import com.dorbeno.uds.network.api.GetTournamentStandingResponse
import com.dorbeno.uds.network.api.GetTournamentTeamsResponse
import com.dorbeno.uds.network.domain.Tournament

class TournamentRepositoryImpl(private val tournamentService: TournamentService) :
    TournamentRepository {

    /**
     * There is one holder for all callers, starting at 0. Only live-tournament fetches update it,
     * so it follows the most recent live response, whatever sport or time window asked for it.
     */
    private var liveTournamentsCount: MutableLiveData<Int> = MutableLiveData(0)
    private var cachedLeaguesInMemory: SingleEvent<GetLeaguesResponse>? = null
    /**
     * Holds the last live-tournaments response, and getLiveTournaments reuses it without checking
     * any key. A request for another sport or window therefore first shows the previous response.
     */
    private var cachedLiveTournamentsInMemory: GetLiveTournamentsResponse? = null
    /**
     * This field and the three below hold the last result of their lookup and are replaced on
     * every delivery. They are read back only through the matching OrNull helper, which returns
     * null unless the content id equals the requested id.
     */
    private var cachedTournamentGamesInMemory: SingleEvent<Tournament>? = null
    private var cachedTournamentOverviewInMemory: SingleEvent<GetTournamentOverviewResponse>? = null
    private var cachedTournamentStandingsInMemory: SingleEvent<GetTournamentStandingResponse>? = null
    private var cachedTournamentTeamsInMemory: SingleEvent<GetTournamentTeamsResponse>? = null

    override fun getLeagues(
        sport: String,
        lang: String,
        domain: String
    ): NetworkLiveData<SingleEvent<GetLeaguesResponse>> {
        // These holders are created per call, so separate calls never share observers or state;
        // only the cache fields above are shared.
        val state = MutableLiveData<NetworkState>()
        val leaguesLiveData = MutableLiveData<SingleEvent<GetLeaguesResponse>>()
        fetchLeaguesData(sport, lang, domain, state, leaguesLiveData)
        // The trailing lambda captures the same arguments and holders. When NetworkLiveData
        // invokes it, it re-requests identical data and posts into the LiveData that observers
        // already watch, instead of creating new holders.
        return NetworkLiveData(
            data = leaguesLiveData,
            networkState = state,
        ) {
            fetchLeaguesData(sport, lang, domain, state, leaguesLiveData)
        }
    }

    private fun fetchLeaguesData(
        sport: String,
        lang: String,
        domain: String,
        state: MutableLiveData<NetworkState>,
        leaguesLiveData: MutableLiveData<SingleEvent<GetLeaguesResponse>>
    ) {
        debug("fetchLeaguesData: state=${state.value}")
        // The state holder goes through to the service unchanged. postValue is used because this
        // callback's thread is not fixed here; it delivers on the main thread, and if several
        // values are posted before that happens, only the last is seen.
        tournamentService.fetchLeagues(sport, lang, domain, state) {
            debug("fetchLeaguesData: onSuccess")
            cachedLeaguesInMemory = it
            leaguesLiveData.postValue(it)
        }
    }

    override fun getLiveTournaments(
        sport: SportType,
        lang: String,
        from: Long,
        to: Long
    ): NetworkLiveData<GetLiveTournamentsResponse> {
        val state = MutableLiveData<NetworkState>()
        val liveTournamentsLiveData = MutableLiveData<GetLiveTournamentsResponse>()
        // Setting value directly is synchronous, and LiveData allows it only on the main thread,
        // so this getter must be called there. The holder shows the previous response, or null
        // before any delivery, until the new result is posted.
        liveTournamentsLiveData.value = cachedLiveTournamentsInMemory
        fetchLiveTournamentsData(sport, lang, from, to, state, liveTournamentsLiveData)
        return NetworkLiveData(
            data = liveTournamentsLiveData,
            networkState = state,
        ) {
            fetchLiveTournamentsData(sport, lang, from, to, state, liveTournamentsLiveData)
        }
    }

    private fun fetchLiveTournamentsData(
        sport: SportType,
        lang: String,
        from: Long,
        to: Long,
        state: MutableLiveData<NetworkState>,
        liveTournamentsLiveData: MutableLiveData<GetLiveTournamentsResponse>
    ) {
        debug("fetchLiveTournamentsData: state=${state.value} from=$from to=$to")
        tournamentService.fetchLiveTournaments(sport, lang, from, to, state) {
            debug("fetchLiveTournamentsData: onSuccess")
            cachedLiveTournamentsInMemory = it
            // The count comes from the size of the tournaments list, and orZero is applied to
            // cover a null response or list. It is posted before the response itself.
            liveTournamentsCount.postValue(
                it?.tournaments?.size.orZero()
            )
            liveTournamentsLiveData.postValue(it)
        }
    }

    /**
     * Returns the same shared instance on every call, so observers see updates caused by any
     * caller's live-tournaments fetch.
     */
    override fun getLiveTournamentsCount(): LiveData<Int> {
        return liveTournamentsCount
    }

    override fun getTournamentGames(
        tournamentId: String,
        lang: String
    ): NetworkLiveData<SingleEvent<Tournament>> {
        val state = MutableLiveData<NetworkState>()
        val gamesLiveData = MutableLiveData<SingleEvent<Tournament>>()
        // The holder is seeded only when the cached Tournament id equals tournamentId. For
        // example, with cached id 42, a request for 42 shows the old games immediately, while a
        // request for 7 starts from null.
        gamesLiveData.value = cachedTournamentGamesInMemory.cachedGamesOrNull(tournamentId)
        fetchTournamentGamesData(tournamentId, lang, state, gamesLiveData)
        return NetworkLiveData(
            data = gamesLiveData,
            networkState = state,
        ) {
            fetchTournamentGamesData(tournamentId, lang, state, gamesLiveData)
        }
    }

    private fun fetchTournamentGamesData(
        tournamentId: String,
        lang: String,
        state: MutableLiveData<NetworkState>,
        gamesLiveData: MutableLiveData<SingleEvent<Tournament>>
    ) {
        debug("fetchTournamentGamesData: state=${state.value}")
        tournamentService.fetchTournamentGamesById(tournamentId, lang, state) {
            debug("fetchTournamentGamesData: onSuccess")
            cachedTournamentGamesInMemory = it
            gamesLiveData.postValue(it)
        }
    }

    override fun getTournamentOverviewById(
        id: String,
        lang: String
    ): NetworkLiveData<SingleEvent<GetTournamentOverviewResponse>> {
        val state = MutableLiveData<NetworkState>()
        val overviewLiveData = MutableLiveData<SingleEvent<GetTournamentOverviewResponse>>()
        // This uses the same seeding rule as the games lookup, keyed by the overview response's
        // id, and the same main-thread requirement because value is set directly.
        overviewLiveData.value = cachedTournamentOverviewInMemory.cachedOverviewOrNull(id)
        fetchTournamentOverviewData(id, lang, state, overviewLiveData)
        return NetworkLiveData(
            data = overviewLiveData,
            networkState = state,
        ) {
            fetchTournamentOverviewData(id, lang, state, overviewLiveData)
        }
    }

    private fun fetchTournamentOverviewData(
        id: String,
        lang: String,
        state: MutableLiveData<NetworkState>,
        overviewLiveData: MutableLiveData<SingleEvent<GetTournamentOverviewResponse>>
    ) {
        debug("fetchTournamentOverviewData: state=${state.value}")
        tournamentService.fetchTournamentOverviewById(id, lang, state) {
            debug("fetchTournamentOverviewData: onSuccess")
            cachedTournamentOverviewInMemory = it
            overviewLiveData.postValue(it)
        }
    }

    override fun getTournamentStandings(
        tournamentId: String,
        seasonId: String,
        lang: String
    ): NetworkLiveData<SingleEvent<GetTournamentStandingResponse>> {
        val state = MutableLiveData<NetworkState>()
        val standingLiveData = MutableLiveData<SingleEvent<GetTournamentStandingResponse>>()
        // The cache match is on tournamentId alone; seasonId is used only in the service request.
        standingLiveData.value = cachedTournamentStandingsInMemory.cachedStandingsOrNull(tournamentId)
        fetchTournamentStandingsData(tournamentId, seasonId, lang, state, standingLiveData)
        return NetworkLiveData(
            data = standingLiveData,
            networkState = state,
        ) {
            fetchTournamentStandingsData(tournamentId, seasonId, lang, state, standingLiveData)
        }
    }


    private fun fetchTournamentStandingsData(
        tournamentId: String,
        seasonId: String,
        lang: String,
        state: MutableLiveData<NetworkState>,
        standingLiveData: MutableLiveData<SingleEvent<GetTournamentStandingResponse>>
    ) {
        debug("fetchTournamentStandingsData: state=${state.value}")
        tournamentService.fetchTournamentStandingsById(tournamentId, seasonId, lang, state) {
            debug("fetchTournamentStandingsData: onSuccess")
            cachedTournamentStandingsInMemory = it
            standingLiveData.postValue(it)
        }
    }

    override fun getTournamentTeams(
        tournamentId: String,
        lang: String
    ): NetworkLiveData<SingleEvent<GetTournamentTeamsResponse>> {
        val state = MutableLiveData<NetworkState>()
        val teamsLiveData = MutableLiveData<SingleEvent<GetTournamentTeamsResponse>>()
        // The holder is seeded from the teams cache only when the response id matches
        // tournamentId; otherwise it starts from null.
        teamsLiveData.value = cachedTournamentTeamsInMemory.cachedTeamsOrNull(tournamentId)
        fetchTournamentTeamsData(tournamentId, lang, state, teamsLiveData)
        return NetworkLiveData(
            data = teamsLiveData,
            networkState = state,
        ) {
            fetchTournamentTeamsData(tournamentId, lang, state, teamsLiveData)
        }
    }


    private fun fetchTournamentTeamsData(
        tournamentId: String,
        lang: String,
        state: MutableLiveData<NetworkState>,
        teamsLiveData: MutableLiveData<SingleEvent<GetTournamentTeamsResponse>>
    ) {
        debug("fetchTournamentTeamsData: state=${state.value}")
        tournamentService.fetchTournamentTeamsById(tournamentId, lang, state) {
            debug("fetchTournamentTeamsData: onSuccess")
            cachedTournamentTeamsInMemory = it
            teamsLiveData.postValue(it)
        }
    }

    override fun getTournamentsByDay(
        sport: SportType,
        lang: String,
        from: Long,
        to: Long
    ): NetworkLiveData<SingleEvent<List<Tournament>>> {
        val state = MutableLiveData<NetworkState>()
        val tournamentsLiveData = MutableLiveData<SingleEvent<List<Tournament>>>()
        // Unlike the keyed lookups, this one has no cache to seed from, so each call's holder
        // starts empty until the service delivers.
        fetchTournamentsByDayData(sport, lang, from, to, state, tournamentsLiveData)
        return NetworkLiveData(
            data = tournamentsLiveData,
            networkState = state,
        ) {
            fetchTournamentsByDayData(sport, lang, from, to, state, tournamentsLiveData)
        }
    }

    private fun fetchTournamentsByDayData(
        sport: SportType,
        lang: String,
        from: Long,
        to: Long,
        state: MutableLiveData<NetworkState>,
        tournamentsLiveData: MutableLiveData<SingleEvent<List<Tournament>>>
    ) {
        debug(
            "fetchTournamentsByDayData: state=${state.value} " +
                    "from=$from to=$to"
        )
        tournamentService.fetchTournamentsByDay(sport, lang, from, to, state) {
            debug("fetchTournamentsByDayData: onSuccess")
            // The result is not stored in any field, so a later call cannot show it before its own
            // fetch completes.
            tournamentsLiveData.postValue(it)
        }
    }

    /**
     * Returns the cached event only if it exists, its content is non-null and that content's id
     * equals newTournamentId; otherwise it returns null, so the caller starts empty. Trace: cached
     * content id "A" with newTournamentId "A" returns the same instance, while "B" returns null.
     */
    private fun SingleEvent<Tournament>?.cachedGamesOrNull(
        newTournamentId: String
    ): SingleEvent<Tournament>? {
        return if (this == null || this.peekContent() == null) {
            null
        } else {
            if (this.peekContent().id != newTournamentId) {
                null
            } else {
                this
            }
        }

    }

    /**
     * This applies the same checks as cachedGamesOrNull to overview responses, returning the
     * cached event untouched on a match.
     */
    private fun SingleEvent<GetTournamentOverviewResponse>?.cachedOverviewOrNull(
        newTournamentId: String
    ): SingleEvent<GetTournamentOverviewResponse>? {
        return if (this == null || this.peekContent() == null) {
            null
        } else {
            if (this.peekContent().id != newTournamentId) {
                null
            } else {
                this
            }
        }

    }

    /**
     * This uses the same rule for standings. The comparison uses only the id passed in, which the
     * caller supplies as tournamentId.
     */
    private fun SingleEvent<GetTournamentStandingResponse>?.cachedStandingsOrNull(
        newTournamentId: String
    ): SingleEvent<GetTournamentStandingResponse>? {
        return if (this == null || this.peekContent() == null) {
            null
        } else {
            if (this.peekContent().id != newTournamentId) {
                null
            } else {
                this
            }
        }

    }

    /**
     * This uses the same rule for teams responses: a null cache, null content or a different id
     * yields null, and an equal id yields the cached event.
     */
    private fun SingleEvent<GetTournamentTeamsResponse>?.cachedTeamsOrNull(
        newTournamentId: String
    ): SingleEvent<GetTournamentTeamsResponse>? {
        return if (this == null || this.peekContent() == null) {
            null
        } else {
            if (this.peekContent().id != newTournamentId) {
                null
            } else {
                this
            }
        }

    }
}
