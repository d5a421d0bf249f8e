/*
 * Navigation destination that reads the mobile argument from the back stack entry and shows
 * InputVerifyCodeScreen with it.
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.ui.screen.login.InputVerifyCodeScreen

object InputVerifyCodeEntry {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backEntry: NavBackStackEntry,
    ) {
        // A missing bundle or key yields an empty string instead of null.
        val mobile = backEntry.arguments?.getString("mobile") ?: ""

        InputVerifyCodeScreen(
            mobileText = mobile,
        )
    }
}
