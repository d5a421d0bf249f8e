/*
 * Opens RestaurantListScreen from the route arguments and composes nothing unless summaryId parses
 * as a Long and date is present.
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.ui.screen.list.restaurant.RestaurantListScreen

object RestaurantListRoute {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        backStackEntry.arguments?.getString("summaryId")?.toLongOrNull()?.let { summaryId ->
            backStackEntry.arguments?.getString("date")?.let { date ->
                val preId = backStackEntry.arguments?.getString("preId")?.toLongOrNull()
                // preId is optional: "8" is passed as 8, and an absent preId or "x" is passed as
                // null.
                RestaurantListScreen(summaryId, date, preId)
            }
        }
    }
}
