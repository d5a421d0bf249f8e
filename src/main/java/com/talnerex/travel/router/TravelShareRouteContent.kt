/*
 * Forwards tripId from the back stack entry to TravelShareScreen as given. The string is not
 * parsed, so a non-numeric value still opens the screen.
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.ui.screen.travel.TravelShareScreen

/**
 * A missing "tripId" becomes an empty string, so TravelShareScreen must handle "" rather than
 * null.
 */
internal object TravelShareRouteContent {
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val tripId = backStackEntry.arguments?.getString("tripId") ?: ""
    TravelShareScreen(tripId)
  }
}
