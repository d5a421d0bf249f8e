package com.talnerex.travel.ui.screen.travel

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import com.talnerex.travel.test.map.drawDownEquilateralTriangle

/** 向下等边三角形绘制（DAY 标注的白色小三角） */
private val DayMarkerTriangleDrawer: DrawScope.() -> Unit = {
    drawDownEquilateralTriangle(
        20.dp.toPx(),
        Color.White
    )
}
