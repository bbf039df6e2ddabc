/*
 * Declares the Retrofit endpoints of the sports data service: authentication, search, live and
 * daily games, tournaments, teams, players and favorites. Each method only builds a Call, and
 * nothing is sent until the caller runs execute() or enqueue(). A Call runs once, so retries need
 * clone(). Most read methods take a lang query and many also take sport and domain, all passed
 * through as given. The profile favorite calls carry an Authorization header, while the four
 * favorite detail lookups send only a request body.
 */
package com.dorbeno.uds.network

import com.dorbeno.uds.network.api.GetLeaguesResponse
import com.dorbeno.uds.network.api.GetLiveGamesResponse
import com.dorbeno.uds.network.api.GetLiveTournamentsResponse
import com.dorbeno.uds.network.api.GetTeamStandingsResponse
import com.dorbeno.uds.network.api.GetTournamentOverviewResponse
import com.dorbeno.uds.network.api.GetTournamentStandingResponse
import com.dorbeno.uds.network.api.GetTournamentTeamsResponse
import com.dorbeno.uds.network.api.SearchResponse
import com.dorbeno.uds.network.api.auth.ApiAuthResponse
import com.dorbeno.uds.network.api.auth.AuthRequest
import com.dorbeno.uds.network.api.auth.ChangePasswordRequest
import com.dorbeno.uds.network.api.auth.ForgotPasswordRequest
import com.dorbeno.uds.network.api.auth.ResendTokenRequest
import com.dorbeno.uds.network.api.auth.VerifyTokenRequest
import com.dorbeno.uds.network.api.favorite.AddFavoriteRequest
import com.dorbeno.uds.network.api.favorite.AddFavoritesRequest
import com.dorbeno.uds.network.api.favorite.DeleteFavoriteRequest
import com.dorbeno.uds.network.api.favorite.GetFavoriteIdsResponse
import com.dorbeno.uds.network.api.favorite.GetFavoritesRequest
import com.dorbeno.uds.network.domain.FavoriteType
import com.dorbeno.uds.network.domain.Game
import com.dorbeno.uds.network.domain.Person
import com.dorbeno.uds.network.domain.PersonFull
import com.dorbeno.uds.network.domain.TeamFull
import com.dorbeno.uds.network.domain.TeamShort
import com.dorbeno.uds.network.domain.Tournament
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface UdgApi {

    /**
     * All six auth calls below share ApiAuthResponse, so callers tell results apart by which call
     * they made, not by the reply type.
     */
    @POST("login")
    fun signIn(@Body request: AuthRequest): Call<ApiAuthResponse>

    @POST("register")
    fun signUp(@Body request: AuthRequest): Call<ApiAuthResponse>

    @POST("confirmation")
    fun verifyToken(@Body request: VerifyTokenRequest): Call<ApiAuthResponse>

    @POST("confirmation/new-token")
    fun resendToken(@Body request: ResendTokenRequest): Call<ApiAuthResponse>

    @POST("reset/confirmation-token")
    fun forgotPassword(@Body request: ForgotPasswordRequest): Call<ApiAuthResponse>

    @POST("reset")
    fun changePassword(@Body request: ChangePasswordRequest): Call<ApiAuthResponse>

    @GET("search")
    fun search(@Query("queryString") query: String, @Query("lang") lang: String): Call<SearchResponse>

    /**
     * Shares the get-live-games path with getLiveGames; only the sort flag and the reply type
     * differ, so the same JSON is read into tournaments instead of games.
     */
    @GET("get-live-games")
    fun getLiveTournaments(
            @Query("sport") sport: String,
            @Query("lang") lang: String,
            @Query("domain") domain: String,
            @Query("fromEnd") fromEnd: Long,
            @Query("toEnd") toEnd: Long,
            @Query("sort") sort: Boolean = true
    ) : Call<GetLiveTournamentsResponse>

    /**
     * Same path as getLiveTournaments but without sort, so no sort parameter is sent; the reply is
     * read as games plus finishedTenMinutes.
     */
    @GET("get-live-games")
    fun getLiveGames(
            @Query("sport") sport: String,
            @Query("lang") lang: String,
            @Query("domain") domain: String,
            @Query("fromEnd") fromEnd: Long,
            @Query("toEnd") toEnd: Long
    ) : Call<GetLiveGamesResponse>

    /**
     * Returns a bare list of games for the from..to window; getTournamentsByDay hits the same path
     * and reads the reply as tournaments instead.
     */
    @GET("games-by-day")
    fun getGamesByDay(
            @Query("sport") sport: String,
            @Query("lang") lang: String,
            @Query("domain") domain: String,
            @Query("from") from: Long,
            @Query("to") to: Long
    ) : Call<List<Game>>

    @GET("tournaments")
    fun getLeagues(
            @Query("sport") sport: String,
            @Query("lang") lang: String,
            @Query("domain") domain: String
    ) : Call<GetLeaguesResponse>

    /**
     * The sort default of true is a Kotlin default, so Kotlin calls that omit it still send
     * sort=true, while a Java caller must pass it explicitly.
     */
    @GET("games-by-day")
    fun getTournamentsByDay(
            @Query("sport") sport: String,
            @Query("lang") lang: String,
            @Query("domain") domain: String,
            @Query("from") from: Long,
            @Query("to") to: Long,
            @Query("sort") sort: Boolean = true
    ) : Call<List<Tournament>>

    @GET("tournament/matches")
    fun getTournamentMatches(
            @Query("lang") lang: String,
            @Query("id") tournamentId: String
    ) : Call<Tournament>

    @GET("tournament/overview")
    fun getTournamentOverview(
            @Query("lang") lang: String,
            @Query("id") tournamentId: String
    ) : Call<GetTournamentOverviewResponse>

    /**
     * Takes id, seasonId and then lang, an order that differs from the neighbouring methods that
     * start with lang, so positional callers must match it.
     */
    @GET("tournament/standing")
    fun getTournamentStandings(
            @Query("id") tournamentId: String,
            @Query("seasonId") seasonId: String,
            @Query("lang") lang: String
    ) : Call<GetTournamentStandingResponse>

    @GET("team/standings")
    fun getTeamStanding(
            @Query("lang") lang: String,
            @Query("id") id: String,
            @Query("domain") domain: String
    ) : Call<GetTeamStandingsResponse>

    @GET("game")
    fun getGamesById(
            @Query("lang") lang: String,
            @Query("id") id: String
    ) : Call<Game>

    @GET("team")
    fun getTeamById(
            @Query("lang") lang: String,
            @Query("id") teamId: String,
            @Query("domain") domain: String,
            @Query("limit") limit: Int
    ) : Call<TeamFull>

    @GET("player")
    fun getPlayerById(
            @Query("lang") lang: String,
            @Query("id") personId: String
    ) : Call<PersonFull>

    @GET("tournament/teams")
    fun getTournamentTeams(
            @Query("lang") lang: String,
            @Query("id") tournamentId: String
    ) : Call<GetTournamentTeamsResponse>

    /**
     * The token goes out as the whole Authorization value, so any scheme prefix must already be in
     * it. favoriteType fills the path segment through Retrofit's string conversion, which is
     * toString by default, so the URL depends on how FavoriteType turns into text.
     */
    @GET("profile/favorite/{favoriteType}/list")
    fun getFavoriteIds(
            @Header("Authorization") token: String,
            @Path("favoriteType") favoriteType: FavoriteType
    ): Call<GetFavoriteIdsResponse>

    /**
     * Call<Void> discards the body, so success shows only through the response code, here and in
     * the other two profile favorite writes.
     */
    @POST("profile/favorite/add")
    fun addFavorite(
            @Header("Authorization") token: String,
            @Body requestBody: AddFavoriteRequest
    ): Call<Void>

    @POST("profile/favorite/add-list")
    fun addFavorites(
            @Header("Authorization") token: String,
            @Body requestBody: AddFavoritesRequest
    ): Call<Void>

    @POST("profile/favorite/delete")
    fun deleteFavorite(
            @Header("Authorization") token: String,
            @Body requestBody: DeleteFavoriteRequest
    ): Call<Void>

    /**
     * These four lookups use POST with a GetFavoritesRequest body and no Authorization header,
     * unlike the profile favorite calls above.
     */
    @POST("favorite/games")
    fun getFavoriteGames(
            @Body request: GetFavoritesRequest
    ): Call<List<Game>>

    @POST("favorite/teams")
    fun getFavoriteTeams(
            @Body request: GetFavoritesRequest
    ): Call<List<TeamShort>>

    @POST("favorite/persons")
    fun getFavoritePersons(
            @Body request: GetFavoritesRequest
    ): Call<List<Person>>

    @POST("favorite/tournaments")
    fun getFavoriteTournaments(
            @Body request: GetFavoritesRequest
    ): Call<List<Tournament>>
}
