/*
 * Exposes IntroScreen through an invoke operator, so the object can be called like a function with
 * the animation scope and the back stack entry.
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.ui.screen.intro.IntroScreen

/**
 * Route content for the intro destination; scope and back stack entry are ignored.
 */
object IntroRoute {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        IntroScreen()
    }
}
