package com.dorbeno.fscore.data.rest

import com.dorbeno.uds.network.BuildConfig

/**
 * Where the app's REST server lives. The system property [API_URL_PROPERTY] points the app at
 * another server (runs and tests use the one on 127.0.0.1); otherwise BuildConfig.REST_API_URL.
 */
object REST {
    /** The setting that overrides the base URL; its value must end in "/". */
    const val API_URL_PROPERTY = "fscore.api.url"

    /** The `domain` query value of this app. */
    const val DEFAULT_DOMAIN = "fscore"

    /** The API root, ending in "/". */
    val BASE_API_URL: String
        get() = System.getProperty(API_URL_PROPERTY) ?: BuildConfig.REST_API_URL

    /** The full address of an image path that the server gives; full addresses stay as they are. */
    fun buildImageUrl(path: String?): String? = when {
        // Both null and "" give null rather than the bare images root.
        path.isNullOrEmpty() -> null
        // This also matches "https". A relative path such as "/a.png" becomes BASE_API_URL +
        // "images/a.png"; every leading slash is trimmed, so "//a.png" gives the same result.
        path.startsWith("http") -> path
        else -> BASE_API_URL + "images/" + path.trimStart('/')
    }
}
