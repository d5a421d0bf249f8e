/*
 * Hands the route's tripId to TravelSettingScreen as a raw string without parsing it to a number,
 * so a value such as "abc" reaches the screen unchanged.
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.ui.screen.travel.TravelSettingScreen

/**
 * A missing "tripId" becomes an empty string, so TravelSettingScreen must handle "" rather than
 * null.
 */
internal object TravelSettingRouteContent {
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val tripId = backStackEntry.arguments?.getString("tripId") ?: ""
    TravelSettingScreen(tripId)
  }
}
