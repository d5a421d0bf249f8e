package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.ui.screen.travel.TravelSettingScreen

/**
 * A missing "tripId" becomes an empty string, so TravelSettingScreen must handle "" rather than
 * null.
 */
internal object ComposableSingletonsMyRouterKt6 {
  val lambda6: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val tripId = backStackEntry.arguments?.getString("tripId") ?: ""
    TravelSettingScreen(tripId)
  }
}
