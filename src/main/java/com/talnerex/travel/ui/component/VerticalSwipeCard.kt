/*
 * Draws a white card with rounded top corners that starts pushed down by initialHeight and moves
 * up as its content is scrolled. Scroll position drives a LaunchedEffect that recomputes the
 * card's vertical offset and reports it through onHeightChange and onReachMinHeight. The offset
 * state is then read by both the outer offset modifier and a top Spacer inside the scrolling
 * column. When initialHeight is null the offset is never set, so the card neither moves nor gets a
 * Spacer.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.coerceAtMost
import androidx.compose.ui.unit.dp

// Composable: 下划卡片, 支持设置默认高度和最小高度, 支持上划滚动
@Composable
fun VerticalSwipeCard(
    modifier: Modifier = Modifier,

    // 卡片默认高度，仅在初始化（首帧）生效。
    // 滚动时不会动态影响，仅用于配合最小高度进行上划滚动的计算；若为 null 表示卡片初始高度由内容决定，首帧后也不被滚动机制覆盖
    initialHeight: Dp? = null,
    // 卡片最小高度，用于卡片上划滚动
    minHeight: Dp? = null,

    contentPadding: Dp = 0.dp,

    // 当前高度是否达到或小于最小指定高度
    onReachMinHeight: (Boolean) -> Unit = {},
    // 当前高度变化时回调，注意注意使用 remember 包裹维护，避免频繁重建
    onHeightChange: (Dp) -> Unit = {},

    header: @Composable () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) {
    val columnScrollState = rememberScrollState()
    val density = LocalDensity.current

    // A negative initialHeight throws IllegalStateException during composition, before any state
    // is created.
    if (initialHeight != null && initialHeight < 0.dp) error("initialHeight 不能小于 0。")

    // Keyed on initialHeight, so passing a new value resets the offset to that value and drops the
    // previous scroll-derived one.
    val currentHeight = remember(initialHeight) { mutableStateOf(initialHeight) }

    // Restarts on every change of the scroll position in pixels; the first run happens after the
    // first composition, which is why that frame uses initialHeight directly.
    LaunchedEffect(columnScrollState.value) {
        // Scroll is measured in pixels and converted to Dp, so it can be subtracted from the Dp
        // bounds below.
        val columnScrollValue = density.run { columnScrollState.value.toDp() }

        // 首帧如果 initialHeight 为 null，则卡片高度由内容决定，不允许滚动也不更新
        val ih = initialHeight ?: return@LaunchedEffect
        val mh = minHeight
        // Example: ih 220.dp and mh 80.dp allow 140.dp of travel; scrolling 50.dp gives h =
        // 170.dp, and scrolling 200.dp is capped so h = 80.dp. With no minHeight the travel is all
        // of ih, so h can reach 0.dp.
        val canMoveValue = if (mh != null) ih - mh else ih
        val h = ih - columnScrollValue.coerceAtMost(canMoveValue)
        currentHeight.value = h
        onHeightChange(h)

        // 高度已经滚动到最小高度，不能再移动
        onReachMinHeight(mh != null && (ih - columnScrollValue) <= mh)
    }
    
    // The offset lambda runs in the layout phase and reads currentHeight there, so it converts Dp
    // to pixels with roundToPx in that density scope.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Transparent)
            .then(
                if (currentHeight.value != null) 
                    Modifier.offset {
                        IntOffset(x = 0, y = currentHeight.value!!.roundToPx())
                    } 
                else Modifier
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The shadow uses clip = false, so the card's content is not clipped to the rounded shape.
        // The caller's modifier is applied to the inner content column, not to this card or the
        // outer column.
        Column(
            modifier = Modifier.shadow(
                elevation = 25.dp,
                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
                clip = false,
                ambientColor = Color.Black.copy(alpha = 0.8f),
                spotColor = Color.Black.copy(alpha = 0.8f)
            ).background(
                color = Color.White,
                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header sits outside the verticalScroll column, so it stays in place while the
            // content scrolls.
            header()

            // 内容区域
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .then(modifier)
                    .padding(contentPadding)
                    .verticalScroll(columnScrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The Spacer's height equals the travel consumed so far, for example 220.dp −
                // 170.dp = 50.dp. This adds space above the content as the card rises.
                Spacer(modifier = Modifier.height(if (currentHeight.value != null) initialHeight!! - currentHeight.value!! else 0.dp))
                content()
            }
        }
    }
}


@Preview
@Composable
private fun Preview() {
    Column(
        modifier = Modifier
            .background(color = Color.Red)
            .fillMaxSize()
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Button(onClick = {}) {

        }

        // No minHeight is given here, so the card can rise the full 220.dp and onReachMinHeight
        // always receives false.
        VerticalSwipeCard(
            modifier = Modifier.clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)),
            initialHeight = 220.dp,
            contentPadding = 16.dp
        ) {
            TitleText(title = "青岛")
            for (i in 0..35)
                Text(text = i.toString())

        }
    }
}
