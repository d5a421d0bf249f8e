/*
 * Each entry pairs a page title with a URL and builds the webview route for it.
 */
package com.talnerex.travel.ui.screen.login.components

import androidx.navigation.NavController
import java.net.URLEncoder

/**
 * 协议详情页（WebView）的路由：用户协议、隐私政策
 */
enum class NavUserAgreementDetailRoute(private val title: String, private val url: String) {
    PROTOCOL("用户协议", "https://www.company.example/userservice"),
    PRIVACY("隐私协议", "https://www.company.example/privacy");

    fun navigate(navigateTo: (route: String) -> Unit) {
        // The URL is form-encoded, turning each slash into %2F and each colon into %3A, so it
        // fills one route segment instead of several.
        navigateTo("webview/$title/${URLEncoder.encode(url, "UTF-8")}")
    }
}

/**
 * Lets callers pass navController::navigateTo as the argument of navigate.
 */
fun NavController.navigateTo(route: String) = navigate(route)
