/*
 * Builds a Retrofit client for any API interface at a given base URL, using Gson for bodies and an
 * OkHttp client with a 30-second read timeout, a 10-second connect timeout and basic logging. Each
 * get call builds a new OkHttpClient and Retrofit instance, so separate clients share nothing.
 */
package com.dorbeno.android.core.web

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class RestApiFactory : ApiFactory {
    /**
     * These values are in seconds, and get always passes both of them to buildRetrofit.
     */
    val HTTP_READ_TIMEOUT_SEC = 30L
    val HTTP_CONNECT_TIMEOUT_SEC = 10L

    override fun <T> get(baseUrl: String, apiClass: Class<T>): T =
            buildRetrofit(baseUrl,
                    HTTP_READ_TIMEOUT_SEC,
                    HTTP_CONNECT_TIMEOUT_SEC).create(apiClass)

    private fun buildOkHttpClient(readTimeOut: Long,
                                  connectTimeOut: Long): OkHttpClient =
            OkHttpClient.Builder()
                    .readTimeout(readTimeOut, TimeUnit.SECONDS)
                    .connectTimeout(connectTimeOut, TimeUnit.SECONDS)
                    .apply {
                        // BASIC level logs each call's method, URL, status and size, and leaves out
                        // the headers and bodies that carry passwords and tokens.
                        addInterceptor(HttpLoggingInterceptor().apply {
                            level = HttpLoggingInterceptor.Level.BASIC
                        })
                    }
                    .build()

    /**
     * Retrofit rejects a base URL whose path does not end in a slash, so get throws for such
     * input.
     */
    private fun buildRetrofit(baseUrl: String,
                              readTimeOut: Long,
                              connectTimeOut: Long): Retrofit =
            Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(buildOkHttpClient(readTimeOut, connectTimeOut))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
}
