/*
 * Maps the community route's arguments onto MyTravelScreen and always passes true as its second
 * argument. For example, travelPlanId "42" with no type gives MyTravelScreen(42, true, "share").
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.ui.screen.travel.MyTravelScreen

internal object CommunityRouteContent {
  /**
   * The id comes from "travelPlanId" and is null when missing or non-numeric; a missing "type"
   * falls back to "share".
   */
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val userTripId = backStackEntry.arguments?.getString("travelPlanId")?.toLongOrNull()
    val type = backStackEntry.arguments?.getString("type") ?: "share"
    MyTravelScreen(userTripId, true, type)
  }
}
