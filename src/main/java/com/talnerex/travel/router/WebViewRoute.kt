/*
 * Opens WebViewScreen with the title and url read from the back stack entry's arguments.
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.ui.screen.webview.WebViewScreen

object WebViewRoute {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backEntry: NavBackStackEntry
    ) {
        // A missing arguments bundle or a missing key falls back to an empty string, so this route
        // never fails on absent values.
        val title = backEntry.arguments?.getString("title") ?: ""
        val url = backEntry.arguments?.getString("url") ?: ""
        WebViewScreen(title = title, url = url)
    }

}
