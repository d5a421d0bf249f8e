/*
 * Reads the restaurant detail route's arguments and opens RestaurantDetailScreen with them, plus a
 * sourceScreen tag naming the page that led here. For example, id "r9", summaryId "3" and a date
 * with no preId or sourceScreen give RestaurantDetailScreen("r9", 3, date, null, "list").
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.ui.screen.list.restaurant.RestaurantDetailScreen

/**
 * Called through invoke, so RestaurantDetailRoute(scope, entry) composes the screen; the scope is
 * not used.
 */
object RestaurantDetailRoute {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Missing id becomes an empty string; only summaryId and date can suppress composition.
        val id = backStackEntry.arguments?.getString("id") ?: ""
        // Requires a numeric summaryId and a date; otherwise nothing is composed for this route.
        backStackEntry.arguments?.getString("summaryId")?.toLongOrNull()?.let { summaryId ->
            backStackEntry.arguments?.getString("date")?.let { date ->
                val preId = backStackEntry.arguments?.getString("preId")?.toLongOrNull()
                // 获取来源页面参数，默认为"list"
                val sourceScreen = backStackEntry.arguments?.getString("sourceScreen") ?: "list"
                // sourceScreen is "list" unless the entry carries another value, e.g. another
                // source page.
                RestaurantDetailScreen(id, summaryId, date, preId, sourceScreen)
            }
        }
    }
}
