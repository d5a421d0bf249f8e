/*
 * Provides a lazy-list item with no content, only a full-width Box 64 dp tall that takes up
 * vertical space.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsEditRouteScreenKt2 {
    /**
     * It takes no index, so it fits a single item() call rather than items().
     */
    internal val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxWidth().height(64.dp))
    }
}
