/*
 * Navigation destination that renders ApiTestScreen with no route arguments when the router
 * invokes it.
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.ui.screen.test.ApiTestScreen

object ApiTestEntry {

    /**
     * Operator invoke lets callers write ApiTestEntry(scope, backEntry), as with a function.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backEntry: NavBackStackEntry,
    ) {
        ApiTestScreen()
    }
}
