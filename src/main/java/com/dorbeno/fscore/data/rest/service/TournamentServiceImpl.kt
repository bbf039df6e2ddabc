/*
 * Implements the tournament service by turning each fetch request into a UdgApi call and handing
 * it to the inherited execute, along with a success adapter. Every fetch follows one path. A
 * lambda gets the API from apiFactory for REST.BASE_API_URL, builds the call, logs its URL and
 * returns it. The matching OnSuccess class then turns the raw result into the form the caller's
 * onSuccess expects. All fetches share lastRequestJob, so cancelRequest acts on whichever fetch
 * stored its job last.
 */
package com.dorbeno.fscore.data.rest.service

import androidx.lifecycle.MutableLiveData

import com.dorbeno.android.core.entity.NetworkState
import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.web.BaseNetworkService
import com.dorbeno.android.core.web.RestApiCallExecutor
import com.dorbeno.android.core.web.RestApiFactory
import com.dorbeno.app.common.entity.SportType
import com.dorbeno.app.data.rest.service.TournamentService
import com.dorbeno.app.ui.utils.SingleEvent
import com.dorbeno.fscore.data.rest.REST
import com.dorbeno.uds.network.UdgApi
import com.dorbeno.uds.network.api.GetLeaguesResponse
import com.dorbeno.uds.network.api.GetLiveTournamentsResponse
import com.dorbeno.uds.network.api.GetTournamentOverviewResponse
import com.dorbeno.uds.network.api.GetTournamentStandingResponse
import com.dorbeno.uds.network.api.GetTournamentTeamsResponse
import com.dorbeno.uds.network.domain.Tournament

import kotlinx.coroutines.Job

class TournamentServiceImpl(private val apiFactory: RestApiFactory,
                            restApiCallExecutor: RestApiCallExecutor
) : BaseNetworkService(restApiCallExecutor),
                                                               TournamentService {
    /**
     * Holds the job of the latest fetch whose execute returned non-null; each such fetch
     * overwrites it.
     */
    private var lastRequestJob: Job? = null

    /**
     * Cancels only the job stored last, since jobs from earlier fetches are no longer held here;
     * does nothing if no job was ever stored.
     */
    override fun cancelRequest() {
        lastRequestJob?.cancel()
    }

    /**
     * This is the only fetch whose onSuccess takes the bare response, because its adapter adds no
     * SingleEvent. The sport is sent as its code, and the domain is fixed to REST.DEFAULT_DOMAIN.
     */
    override fun fetchLiveTournaments(sport: SportType, lang: String, from: Long, to: Long, networkState: MutableLiveData<NetworkState>, onSuccess: (GetLiveTournamentsResponse) -> Unit) {
        // execute gets the network-state holder, a lambda that builds and returns the call, and
        // the success adapter. A null result leaves lastRequestJob unchanged.
        execute(networkState, {
            val call = apiFactory.get(REST.BASE_API_URL, UdgApi::class.java).getLiveTournaments(sport.code, lang, REST.DEFAULT_DOMAIN, from, to)
            debug(this, "requestJob: ${call.request().url()}")
            return@execute call
        }, FetchLiveTournamentsOnSuccess(onSuccess))?.let { lastRequestJob = it }
    }

    override fun fetchTournamentsByDay(sport: SportType, lang: String, from: Long, to: Long, networkState: MutableLiveData<NetworkState>, onSuccess: (SingleEvent<List<Tournament>>) -> Unit) {
        execute(networkState, {
            val call = apiFactory.get(REST.BASE_API_URL, UdgApi::class.java).getTournamentsByDay(sport.code, lang, REST.DEFAULT_DOMAIN, from, to)
            debug(this, "requestJob: ${call.request().url()}")
            return@execute call
        }, FetchTournamentsByDayOnSuccess(onSuccess))?.let { lastRequestJob = it }
    }

    override fun fetchTournamentOverviewById(id: String, lang: String, networkState: MutableLiveData<NetworkState>, onSuccess: (SingleEvent<GetTournamentOverviewResponse>) -> Unit) {
        execute(networkState, {
            val call = apiFactory.get(REST.BASE_API_URL, UdgApi::class.java).getTournamentOverview(lang, id)
            debug(this, "requestJob: ${call.request().url()}")
            return@execute call
        }, FetchTournamentOverviewOnSuccess(onSuccess))?.let { lastRequestJob = it }
    }

    override fun fetchTournamentTeamsById(tournamentId: String, lang: String, networkState: MutableLiveData<NetworkState>, onSuccess: (SingleEvent<GetTournamentTeamsResponse>) -> Unit) {
        execute(networkState, {
            val call = apiFactory.get(REST.BASE_API_URL, UdgApi::class.java).getTournamentTeams(lang, tournamentId)
            debug(this, "requestJob: ${call.request().url()}")
            return@execute call
        }, FetchTournamentTeamsOnSuccess(onSuccess))?.let { lastRequestJob = it }
    }

    override fun fetchTournamentStandingsById(tournamentId: String, seasonId: String, lang: String, networkState: MutableLiveData<NetworkState>, onSuccess: (SingleEvent<GetTournamentStandingResponse>) -> Unit) {
        execute(networkState, {
            // Argument order follows each UdgApi method: standings takes the ids before lang,
            // while overview, teams and matches take lang first.
            val call = apiFactory.get(REST.BASE_API_URL, UdgApi::class.java).getTournamentStandings(tournamentId, seasonId, lang)
            debug(this, "requestJob: ${call.request().url()}")
            return@execute call
        }, FetchTournamentStandingsOnSuccess(onSuccess))?.let { lastRequestJob = it }
    }

    override fun fetchTournamentGamesById(tournamentId: String, lang: String, networkState: MutableLiveData<NetworkState>, onSuccess: (SingleEvent<Tournament>) -> Unit) {
        execute(networkState, {
            // The matches endpoint yields a single Tournament rather than a response type, so the
            // adapter wraps that Tournament in a SingleEvent.
            val call = apiFactory.get(REST.BASE_API_URL, UdgApi::class.java).getTournamentMatches(lang, tournamentId)
            debug(this, "requestJob: ${call.request().url()}")
            return@execute call
        }, FetchTournamentGamesOnSuccess(onSuccess))?.let { lastRequestJob = it }
    }

    /**
     * Unlike the other fetches, sport arrives as a raw string, and the domain comes from the
     * caller instead of REST.DEFAULT_DOMAIN.
     */
    override fun fetchLeagues(sport: String,
                              lang: String,
                              domain: String,
                              networkState: MutableLiveData<NetworkState>,
                              onSuccess: (SingleEvent<GetLeaguesResponse>) -> Unit) {
        execute(networkState, {
            val call = apiFactory.get(REST.BASE_API_URL, UdgApi::class.java).getLeagues(sport, lang, domain)
            debug(this, "requestJob: ${call.request().url()}")
            return@execute call
        }, FetchLeaguesOnSuccess(onSuccess))?.let { lastRequestJob = it }
    }
}
