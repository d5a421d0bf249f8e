/*
 * Passes pointA, pointB and destinationName from the route to TravelMapNaviPreviewScreen as raw
 * strings, without parsing or checking the point values here.
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.ui.screen.travel.TravelMapNaviPreviewScreen

/**
 * Missing "pointA" or "pointB" become empty strings, and a missing "destinationName" falls back to
 * "目的地", so the preview always gets non-null text.
 */
internal object TravelMapNaviPreviewRouteContent {
  /**
   * An entry with no arguments Bundle yields ("", "", "目的地").
   */
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val pointA = backStackEntry.arguments?.getString("pointA") ?: ""
    val pointB = backStackEntry.arguments?.getString("pointB") ?: ""
    val destinationName = backStackEntry.arguments?.getString("destinationName") ?: "目的地"
    TravelMapNaviPreviewScreen(pointA, pointB, destinationName)
  }
}
