/*
 * Lets PlaneTicketListRoute(scope, entry) be called like a composable function, and each call
 * composes PlaneTicketListScreen with no arguments.
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.ui.screen.list.planeTicket.PlaneTicketListScreen

/**
 * Route content for the plane ticket list; no navigation arguments are read here.
 */
object PlaneTicketListRoute {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        PlaneTicketListScreen()
    }
}
