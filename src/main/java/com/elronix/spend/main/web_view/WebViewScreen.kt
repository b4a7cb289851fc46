/*
 * Hosts a WebView built once by the factory; AndroidView runs LoadUrl(url) on it as the update
 * callback after creation.
 */
package com.elronix.spend.main.web_view

import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
internal fun WebViewScreen(modifier: Modifier, url: String) {
    AndroidView(factory = ::WebView, modifier = modifier, update = LoadUrl(url))
}
