/*
 * Routes a VIEW intent's URI on the sport.ua host to a listener callback. The first path segment
 * chooses the news or the auth handler, and links that cannot be used are logged.
 */
package com.dorbeno.android.core.util

import android.content.Intent
import android.net.Uri

import com.dorbeno.android.core.extensions.debug
import com.dorbeno.android.core.extensions.logTag
import com.dorbeno.android.core.extensions.logerror

class DeepLinkManager {

    interface AppLinkListener {
        fun onNewsDetailsClicked(newsId: Int)
        fun onAuthTokenClicked(token: String)
    }

    fun handleAppLink(intent: Intent?, listener: AppLinkListener) {
        val uri: Uri? = intent?.data
        debug("handleAppLink: action=${intent?.action}, $uri")
        // A null intent yields a null URI here. The host must equal the constant exactly, so other
        // hosts are ignored without logging.
        if (uri == null) return
        if (uri.host != SPORT_UA_HOST) return
        if (Intent.ACTION_VIEW == intent?.action) {
            val path: String? = uri.pathSegments.firstOrNull()
            debug("handleAppLink: path='$path'")
            when (path) {
                NEWS_PATH -> return handleNewsLink(uri, listener)
                AUTH_PATH -> return handleAuthLink(uri, listener)
            }
            // Reached only when the first segment matched neither path, since both branches
            // return.
            logerror("handleAppLink: undefined path '$path'. $uri")
        }
    }

    private fun handleNewsLink(uri: Uri, listener: AppLinkListener) {
        parseNewsId(uri)?.let { newsId ->
            listener.onNewsDetailsClicked(newsId)
        } ?: logerror("handleNewsLink: wrong url format. $uri")
    }

    /**
     * Takes the last segment's text before the first hyphen. For example, /news/12345-match-report
     * gives 12345, while /news/abc or a bare /news give null.
     */
    fun parseNewsId(uri: Uri): Int? =
        uri.pathSegments.lastOrNull()?.split(SEPARATOR)?.firstOrNull()?.toIntOrNull()

    private fun handleAuthLink(uri: Uri, listener: AppLinkListener) {
        logTag()
        // The token comes from the t query parameter. If it is absent, no callback runs and the
        // URI is logged.
        uri.getQueryParameter(TOKEN_PARAM)?.let { token ->
            listener.onAuthTokenClicked(token)
        } ?: logerror("handleAuthLink: Undefined token. $uri")
    }

    companion object {
        const val SPORT_UA_HOST = "sport.ua"
        const val SEPARATOR = "-"
        const val NEWS_PATH = "news"
        const val AUTH_PATH = "auth"
        const val TOKEN_PARAM = "t"
    }
}
