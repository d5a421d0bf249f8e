/*
 * Wraps VersionInfoScreen as a no-argument composable value, so it can be handed to a route or
 * slot as content.
 */
package com.talnerex.travel.ui.screen.mine

import androidx.compose.runtime.Composable

/**
 * Single shared instance that renders VersionInfoScreen with its default arguments.
 */
@Suppress("ktlint:standard:property-naming", "ktlint:standard:backing-property-naming")
internal val versionInfoScreenContent: @Composable () -> Unit =
    @Composable {
        VersionInfoScreen()
    }
