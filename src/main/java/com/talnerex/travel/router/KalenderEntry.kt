/*
 * Navigation destination that renders KalenderScreen; the screen takes no route arguments.
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.test.kalendar.KalenderScreen

object KalenderEntry {

    /**
     * Its parameters match the content lambda of a Compose navigation destination.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backEntry: NavBackStackEntry,
    ) {
        KalenderScreen()
    }
}
