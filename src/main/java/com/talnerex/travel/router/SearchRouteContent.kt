/*
 * Wraps SearchScreen in the receiver-style lambda the route content objects share, with
 * AnimatedContentScope as receiver and NavBackStackEntry as parameter.
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.ui.screen.search.SearchScreen

/**
 * Route content for the search destination, which reads no arguments from the back stack entry.
 */
internal object SearchRouteContent {
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SearchScreen()
  }
}
