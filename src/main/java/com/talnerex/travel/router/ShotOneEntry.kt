/*
 * Navigation destination that renders ShotOneScreen with no route arguments.
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.test.screenshot.ShotOneScreen

object ShotOneEntry {

    /**
     * Called as ShotOneEntry(scope, backEntry) via this operator invoke.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backEntry: NavBackStackEntry,
    ) {
        ShotOneScreen()
    }
}
