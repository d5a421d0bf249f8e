package com.talnerex.travel.ui.screen.travel

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.talnerex.travel.ui.theme.TravelTheme
import com.talnerex.travel.ui.theme.dividerColor

@Preview
@Composable
private fun MyTravelScreenPreview() {
    TravelTheme {
        MyTravelScreen()
    }
}

@Composable
private fun TopTab(
    modifier: Modifier = Modifier,
    currentTabIndex : Int,
    onTap: (Int) -> Unit = {}
) {
    val density = LocalDensity.current
    
    // Position within the row (x offset & width) of each tab
    var introOffsetX by remember { mutableFloatStateOf(0f) }
    // These are written from onGloballyPositioned after each layout. Changing them triggers
    // recomposition and re-targets the indicator animation.
    var introWidth by remember { mutableIntStateOf(0) }
    var packageOffsetX by remember { mutableFloatStateOf(0f) }
    var packageWidth by remember { mutableIntStateOf(0) }
    var privateOffsetX by remember { mutableFloatStateOf(0f) }
    var privateWidth by remember { mutableIntStateOf(0) }

    // Calculate the target offset based on the current tab index
    val targetOffsetX = when (currentTabIndex) {
        // Offsets and widths are in pixels and are converted to dp only after the centre is
        // computed. Integer division truncates, so a width of 201 px gives a half-width of 100 px.
        0 -> introOffsetX + introWidth / 2
        1 -> packageOffsetX + packageWidth / 2
        else -> privateOffsetX + privateWidth / 2
    }
    
    // Animate the indicator position smoothly
    val indicatorStartX by animateDpAsState(
        targetValue = with(density) { targetOffsetX.toDp() } - 46.dp,
        label = "tabBottomLineOffset"
    )

    // Shape for the tab container: only top corners are rounded (20.dp), bottom corners are sharp (0.dp)
    val tabShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)

    // The indicator is drawn after the divider in the same bottom-aligned Box, so it overlays the
    // divider line.
    Box(
        modifier = modifier
            .height(60.dp)
            .fillMaxWidth()
            .border(0.dp, Color.Transparent, tabShape)
            .clip(tabShape)
            .background(Color.White),
        contentAlignment = Alignment.BottomStart
    ) {
        // Row arranges the tab items horizontally
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Tab 1: 简介
            TopTabItem(
                title = "简介",
                active = currentTabIndex == 0,
                modifier = Modifier
                    .onGloballyPositioned { coordinates ->
                        introOffsetX = coordinates.positionInParent().x
                        // This callback reports the size after weight(1f) has been applied, even
                        // though it sits before weight in the chain. Each of the two tabs
                        // therefore reports half the row width.
                        introWidth = coordinates.size.width
                    }
                    .weight(1f),
                onTap = { onTap(0) }
            )
            
            // Tab 2: 行程
            TopTabItem(
                title = "行程",
                active = currentTabIndex == 1,
                modifier = Modifier
                    .weight(1f)
                    .onGloballyPositioned { coordinates ->
                        packageOffsetX = coordinates.positionInParent().x
                        packageWidth = coordinates.size.width
                    },
                onTap = { onTap(1) }
            )
        }

        // Base divider line at the bottom
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            color = dividerColor
        )

        // Animated indicator bar on the baseline below the active tab
        Box(
            modifier = Modifier
                .padding(horizontal = 6.dp)
                .padding(
                    start = indicatorStartX.coerceAtLeast(0.dp),
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 0.dp
                )
                .width(80.dp)
                .height(3.dp)
                .background(Color.Black)
        )
    }
}

@Composable
private fun TopTabItem(
    title: String,
    active: Boolean,
    modifier: Modifier = Modifier,
    onTap: () -> Unit = {},
) {
    TextTabButton(
        label = title,
        modifier = modifier,
        active = active,
        onTap = onTap
    )
}
