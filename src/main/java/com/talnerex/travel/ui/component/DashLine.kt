/*
 * Draws one dashed line on a Canvas, either vertical or horizontal, and adds a preview that shows
 * it on a black background. The caller's modifier must give the line its length, while dashWidth
 * sets its thickness.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 虚线
 */
@Composable
fun DashLine(
    modifier: Modifier = Modifier,
    color: Color = Color(0xFFD9D9D9),
    isVertical: Boolean = true,
    dashWidth: Dp = 2.dp,
    dashHeight: Dp = 6.dp,
    dashInterval: Dp = 5.dp
) {
    // dashWidth sets only the cross-axis size (width when vertical, height when horizontal). The
    // length comes from the caller's modifier.
    Canvas(
        modifier = if (isVertical) modifier.width(dashWidth) else modifier.height(
            dashWidth
        )
    ) {
        // With the defaults, each 11dp repeat is a 6dp dash and then a 5dp gap, and phase 0 starts
        // with a dash. A horizontal line runs from the right edge to the left, so its dashes line
        // up from the right.
        drawLine(
            color = color,
            start = if (isVertical) Offset(0f, 0f) else Offset(size.width, 0f),
            end = if (isVertical) Offset(0f, size.height) else Offset(0f, 0f),
            strokeWidth = dashWidth.toPx(),
            pathEffect = PathEffect.dashPathEffect(
                intervals = floatArrayOf(
                    dashHeight.toPx(),
                    dashInterval.toPx()
                ),
                phase = 0f
            )
        )
    }
}


/**
 * 预览
 */
@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun Preview() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        // Shows the horizontal form, moved in 20dp from the start edge by the padding.
        DashLine(
            isVertical = false,
            modifier = Modifier
                .fillMaxHeight()
                .padding(start = 20.dp),
            color = Color.Red
        )
    }
}
