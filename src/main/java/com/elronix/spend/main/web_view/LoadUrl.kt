/*
 * Wraps a URL as a callable that loads it into a given WebView.
 */
package com.elronix.spend.main.web_view

import android.webkit.WebView

internal class LoadUrl(private val url: String) : (WebView) -> Unit {
    override fun invoke(webView: WebView) {
        webView.loadUrl(url)
    }
}
