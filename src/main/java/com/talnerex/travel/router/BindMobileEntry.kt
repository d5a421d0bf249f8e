/*
 * Navigation destination that reads two string arguments from the back stack entry and hands them
 * to BindMobileScreen.
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.ui.screen.login.BindMobileScreen

object BindMobileEntry {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backEntry: NavBackStackEntry,
    ) {
        // A missing bundle or key becomes an empty string, so the screen never gets null.
        val type = backEntry.arguments?.getString("type") ?: ""
        val wxCodeOrQQAccessToken = backEntry.arguments?.getString("wxCodeOrQQAccessToken") ?: ""

        BindMobileScreen(
            type = type,
            wxCodeOrQQAccessToken = wxCodeOrQQAccessToken,
        )
    }
}
