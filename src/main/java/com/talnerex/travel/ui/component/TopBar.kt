/*
 * Draws a 52dp high top bar as one Box, so the back button, the title and the actions are placed
 * by alignment rather than in a row. Because the title is centred on the whole bar and not on the
 * space left between the sides, it stays centred whatever the actions are.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnerex.travel.R

/**
 * 页面顶部栏：左侧返回按钮，中间标题，右侧可选的操作区（默认空）
 */
@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    title: String = "",
    actions: @Composable () -> Unit = `ComposableSingletons$TopBarKt`.lambda_1,
    onBack: () -> Unit = {},
) {
    // Children overlap freely here; only the title's 240dp width cap keeps a long title away from
    // the side controls.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(52.dp),
    ) {
        // 返回按钮
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .size(40.dp)
                .clip(CircleShape)
                .background(Color(0xFFF6F6F6))
                .clickable(onClick = onBack),
            contentAlignment = Alignment.Center
        ) {
            // Tint is Unspecified so the drawable keeps its own colours instead of taking the
            // content colour.
            Icon(
                painter = painterResource(R.drawable.ic_back),
                contentDescription = "返回",
                modifier = Modifier.size(24.dp),
                tint = Color.Unspecified,
            )
        }
        // 标题
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.Center)
                .widthIn(max = 240.dp),
            fontSize = 18.sp,
            fontWeight = FontWeight.W600,
            color = Color(0xFF323232),
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // 右侧操作区
        Row(modifier = Modifier.align(Alignment.CenterEnd), verticalAlignment = Alignment.CenterVertically) {
            // Actions are laid out left to right and centred vertically in the bar's end slot.
            actions()
        }
    }
}
