/*
 * Route entry that shows RouterDebugScreen when invoked like a function, without reading the scope
 * or back stack entry.
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 *  Router 调试页面
 */
object RouterDebugRoute {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        RouterDebugScreen()
    }

}
