/*
 * Turns the string argument travelPlanId into a Long for EditRouteScreen, so "17" becomes 17. The
 * arguments Bundle itself may be null, and the safe calls also turn that into a null id.
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.ui.screen.travel.EditRouteScreen

internal object EditRouteContent {
  /**
   * A missing or non-numeric "travelPlanId" such as "abc" becomes null rather than throwing, so
   * EditRouteScreen must accept null.
   */
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val travelPlanIdStr = backStackEntry.arguments?.getString("travelPlanId")
    val travelPlanId = travelPlanIdStr?.toLongOrNull()
    EditRouteScreen(travelPlanId)
  }
}
