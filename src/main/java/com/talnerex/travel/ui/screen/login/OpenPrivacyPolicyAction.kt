/*
 * Callback that opens the privacy policy page via WebViewNavUtils.
 */
package com.talnerex.travel.ui.screen.login

import androidx.navigation.NavController

import com.talnerex.travel.utils.WebViewNavUtils

internal class OpenPrivacyPolicyAction(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        // Title and address are fixed literals, so every call opens the same page.
        WebViewNavUtils.navigateToWebView(
            navController = navController,
            title = "隐私协议",
            oUrl = "https://www.company.example/privacy"
        )
    }
}
