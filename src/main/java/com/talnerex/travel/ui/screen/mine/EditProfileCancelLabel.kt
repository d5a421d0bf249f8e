/*
 * Provides a shared composable label for the birth date dialog's dismiss button in
 * EditProfileScreen, typed as a RowScope lambda so TextButton accepts it as content.
 */
package com.talnerex.travel.ui.screen.mine

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * RowScope receiver lets this cancel label be passed as content to Row-based slots.
 */
@Suppress("ktlint:standard:property-naming", "ktlint:standard:backing-property-naming")
internal val cancelLabel: @Composable RowScope.() -> Unit =
    @Composable {
        Text("取消")
    }
