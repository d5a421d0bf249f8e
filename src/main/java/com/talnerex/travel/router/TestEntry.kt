/*
 * Navigation destination that renders TestScreen with no route arguments.
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.ui.screen.test.TestScreen

object TestEntry {

    /**
     * Operator invoke keeps the shared entry signature of scope plus back stack entry.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backEntry: NavBackStackEntry,
    ) {
        TestScreen()
    }
}
