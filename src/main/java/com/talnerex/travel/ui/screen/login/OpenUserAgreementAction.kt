/*
 * Callback that opens the user agreement page via WebViewNavUtils.
 */
package com.talnerex.travel.ui.screen.login

import androidx.navigation.NavController

import com.talnerex.travel.utils.WebViewNavUtils

internal class OpenUserAgreementAction(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        // Uses fixed title and address literals, the same on every call.
        WebViewNavUtils.navigateToWebView(
            navController = navController,
            title = "用户协议",
            oUrl = "https://www.company.example/userservice"
        )
    }
}
