/*
 * Navigation destination that opens MyTravelScreen with the parsed travelPlanId and a false second
 * argument.
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.ui.screen.travel.MyTravelScreen

object MyTravelEntry {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backEntry: NavBackStackEntry,
    ) {
        // Missing or non-numeric text gives null rather than an exception; "42" gives 42L.
        val travelPlanId = backEntry.arguments?.getString("travelPlanId")?.toLongOrNull()

        MyTravelScreen(
            travelPlanId,
            false,
        )
    }
}
