/*
 * Reads the userUid argument from the back stack entry and opens AuthorIndexScreen for that user.
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.ui.screen.community.AuthorIndexScreen

object AuthorIndexRoute {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backEntry: NavBackStackEntry
    ) {
        // Null if the entry has no arguments or no userUid key, and that null is passed to the
        // screen as is.
        val userUid: String? = backEntry.arguments?.getString("userUid")
        AuthorIndexScreen(userUid)
    }
}
