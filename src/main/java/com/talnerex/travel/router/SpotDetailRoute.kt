/*
 * Unpacks the spot detail route's arguments for SpotDetailScreen: id as a string, summaryId as a
 * Long, date as given and preId as an optional Long.
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.ui.screen.list.spot.SpotDetailScreen

object SpotDetailRoute {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing id falls back to an empty string instead of blocking the screen.
        val id = backStackEntry.arguments?.getString("id") ?: ""
        // Blank screen unless summaryId parses as a Long and date is present; "abc" drops it.
        backStackEntry.arguments?.getString("summaryId")?.toLongOrNull()?.let { summaryId ->
            backStackEntry.arguments?.getString("date")?.let { date ->
                val preId = backStackEntry.arguments?.getString("preId")?.toLongOrNull()
                // With summaryId "12", a date and no preId, the call is SpotDetailScreen(id, 12,
                // date, null).
                SpotDetailScreen(id, summaryId, date, preId)
            }
        }
    }
}
