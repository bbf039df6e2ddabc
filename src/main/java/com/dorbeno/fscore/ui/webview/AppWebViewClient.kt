/*
 * Keeps all navigation inside the WebView: both callbacks, the request-based one from Lollipop on
 * and the older string one, load the URL into the same view.
 */
package com.dorbeno.fscore.ui.webview

import android.annotation.TargetApi
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class AppWebViewClient : WebViewClient() {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        view.loadUrl(request.url.toString())
        // Returning true tells WebView the load is already handled here.
        return true
    }

    // Для старых устроийств
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        view.loadUrl(url)
        return true
    }
}
