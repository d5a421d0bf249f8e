/*
 * Builds a webview navigation route, URL-encoding the target so its slashes stay inside one route
 * segment.
 */
package com.talnerex.travel.utils

import androidx.navigation.NavController
import java.net.URLEncoder

object WebViewNavUtils {
    fun navigateToWebView(navController: NavController, title: String, oUrl: String) {
        val encodedUrl = URLEncoder.encode(oUrl, "UTF-8")
        navController.navigate("webview/$title/$encodedUrl")
    }
}
