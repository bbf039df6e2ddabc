/*
 * Contract for turning an API interface and base URL into a client.
 */
package com.dorbeno.android.core.web

interface ApiFactory {
    fun <T> get(baseUrl: String, apiClass: Class<T>): T
}
