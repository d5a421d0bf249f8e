/*
 * Forwards the route's tripId string to TravelMapScreen without parsing it. Unlike the plan routes
 * it is not converted to a Long, so "abc" arrives as "abc".
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.ui.screen.travel.TravelMapScreen

/**
 * A missing "tripId" becomes an empty string, which TravelMapScreen receives instead of null.
 */
internal object TravelMapRouteContent {
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val tripId = backStackEntry.arguments?.getString("tripId") ?: ""
    TravelMapScreen(tripId)
  }
}
