/*
 * Navigation destination that renders NaviNetRequestTestScreen; no values are read from the back
 * stack entry.
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.test.navi.NaviNetRequestTestScreen

object NaviNetRequestTestEntry {

    /**
     * Operator invoke makes the object callable like a composable function.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backEntry: NavBackStackEntry,
    ) {
        NaviNetRequestTestScreen()
    }
}
