/*
 * Opens SpotListScreen with the route's Long summaryId, its date string and an optional Long
 * preId.
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.ui.screen.list.spot.SpotListScreen

object SpotListRoute {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // If summaryId is missing or not a valid Long, or date is missing, nothing is composed.
        backStackEntry.arguments?.getString("summaryId")?.toLongOrNull()?.let { summaryId ->
            backStackEntry.arguments?.getString("date")?.let { date ->
                val preId = backStackEntry.arguments?.getString("preId")?.toLongOrNull()
                // preId is parsed the same way as summaryId but is not required, so "x" or an
                // absent value gives null rather than a blank screen.
                SpotListScreen(summaryId, date, preId)
            }
        }
    }
}
