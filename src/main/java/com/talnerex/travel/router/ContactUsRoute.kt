/*
 * Route entry that shows ContactUsScreen when invoked like a function; the transition scope and
 * back stack entry are never read.
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.ui.screen.mine.ContactUsScreen

object ContactUsRoute {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        ContactUsScreen()
    }

}
