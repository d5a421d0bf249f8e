/*
 * Navigation destination that renders MMKVAndXLogTestScreen, passing nothing from the back stack
 * entry.
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.test.mmkv.MMKVAndXLogTestScreen

object MmkvAndXLogTestEntry {

    /**
     * Same invoke shape as the other entry objects here.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backEntry: NavBackStackEntry,
    ) {
        MMKVAndXLogTestScreen()
    }
}
