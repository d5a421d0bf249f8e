/*
 * Navigation destination that renders NaviAssetsTestScreen with no route arguments.
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.test.navi.NaviAssetsTestScreen

object NaviAssetsTestEntry {

    /**
     * Invoked as NaviAssetsTestEntry(scope, backEntry), matching a Compose navigation
     * destination's content parameters.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backEntry: NavBackStackEntry,
    ) {
        NaviAssetsTestScreen()
    }
}
