/*
 * Gives a lazy list one blank entry: a Box that fills the width and is 64 dp high, with nothing
 * drawn inside.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsEditRouteScreenKt3 {
    /**
     * It has no index parameter, which makes it single-item content.
     */
    internal val `lambda-3`: @Composable LazyItemScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxWidth().height(64.dp))
    }
}
