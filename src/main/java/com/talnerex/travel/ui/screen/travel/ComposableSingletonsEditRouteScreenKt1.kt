/*
 * Supplies a lazy-list item lambda that draws a loading placeholder: a full-width 100 dp block
 * with 16 dp rounded corners, filled with the theme's shimmerColor and animated by the shimmer
 * modifier.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.valentinilk.shimmer.shimmer
import com.talnerex.travel.ui.theme.shimmerColor

/**
 * The Int index is ignored, so every placeholder looks the same. Clip comes before background, so
 * the fill takes the rounded shape; swapping them would paint square corners.
 */
object ComposableSingletonsEditRouteScreenKt1 {
    // Shimmering placeholder card shown while items are loading
    internal val `lambda-1`: @Composable LazyItemScope.(Int) -> Unit = { index ->
        Box(
            modifier = Modifier
                .shimmer()
                .fillMaxWidth()
                .height(100.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(color = shimmerColor)
        )
    }
}
