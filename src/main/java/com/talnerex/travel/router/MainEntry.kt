/*
 * Navigation destination that renders MainScreen; the screen takes no route arguments.
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.ui.screen.main.MainScreen

object MainEntry {

    /**
     * Called as MainEntry(scope, backEntry) through this operator invoke.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backEntry: NavBackStackEntry,
    ) {
        MainScreen()
    }
}
