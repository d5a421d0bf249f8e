/*
 * Lets SplashRoute(scope, entry) be called like a composable function through invoke, and each
 * call composes SplashScreen whatever the entry holds.
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.ui.screen.splash.SplashScreen

/**
 * Route content for the splash destination; it reads neither the scope nor any argument.
 */
object SplashRoute {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        SplashScreen()
    }
}
