/*
 * Unpacks the hotel detail route's string arguments and passes them to HotelDetailScreen. Only
 * summaryId and date decide whether the screen appears; hotelId and preId never block it.
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.ui.screen.list.hotel.HotelDetailScreen

object HotelDetailRoute {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The key here is hotelId, not id; absent means an empty string.
        val hotelId = backStackEntry.arguments?.getString("hotelId") ?: ""
        // Without a Long summaryId and a date string, this route renders nothing.
        backStackEntry.arguments?.getString("summaryId")?.toLongOrNull()?.let { summaryId ->
            backStackEntry.arguments?.getString("date")?.let { date ->
                val preId = backStackEntry.arguments?.getString("preId")?.toLongOrNull()
                // preId "x" or a missing preId reaches the screen as null, while summaryId "5"
                // reaches it as 5.
                HotelDetailScreen(hotelId, summaryId, date, preId)
            }
        }
    }
}
