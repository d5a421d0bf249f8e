/*
 * Wraps EditProfileScreen in a no-argument composable value that navigation or other slots can
 * hand around as screen content.
 */
package com.talnerex.travel.ui.screen.mine

import androidx.compose.runtime.Composable

/**
 * A top-level val keeps one lambda instance, shared across callers and recompositions.
 */
@Suppress("ktlint:standard:property-naming", "ktlint:standard:backing-property-naming")
internal val editProfileScreenContent: @Composable () -> Unit =
    @Composable {
        EditProfileScreen()
    }
