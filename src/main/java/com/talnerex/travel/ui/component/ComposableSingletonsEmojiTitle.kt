/*
 * Provides an empty row-scoped composable for a slot that must be filled but shows nothing.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ComposableSingletonsEmojiTitleKt {
    internal var lambda_1: @Composable() (RowScope.() -> Unit) =
        {}
}
