/*
 * Parses the hotel list route's arguments and opens HotelListScreen with a Long summaryId, the
 * date string as given and an optional Long preId.
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.ui.screen.list.hotel.HotelListScreen

object HotelListRoute {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Composes nothing when summaryId is absent or unparseable as Long, or date is absent.
        backStackEntry.arguments?.getString("summaryId")?.toLongOrNull()?.let { summaryId ->
            backStackEntry.arguments?.getString("date")?.let { date ->
                val preId = backStackEntry.arguments?.getString("preId")?.toLongOrNull()
                // preId is optional: when it is absent or non-numeric it is passed on as null
                // rather than hiding the list.
                HotelListScreen(summaryId, date, preId)
            }
        }
    }
}
