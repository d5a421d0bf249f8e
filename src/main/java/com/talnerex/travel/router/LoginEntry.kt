/*
 * Navigation destination that renders LoginScreen with no route arguments.
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.ui.screen.login.LoginScreen

object LoginEntry {

    /**
     * Operator invoke lets the object be called as LoginEntry(scope, backEntry).
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backEntry: NavBackStackEntry,
    ) {
        LoginScreen()
    }
}
