/*
 * Wraps CreateTravelScreen in a lambda with an AnimatedContentScope receiver and a
 * NavBackStackEntry parameter, the same shape as the other route content objects.
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.ui.screen.travel.CreateTravelScreen

/**
 * Route content for creating a travel plan, which reads no arguments from the back stack entry.
 */
internal object CreateTravelRouteContent {
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    CreateTravelScreen()
  }
}
