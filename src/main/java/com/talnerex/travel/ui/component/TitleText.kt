/*
 * Gives titles one reusable style: 20sp, semi-bold, dark grey text, with the caller's modifier
 * passed straight through for placement.
 */
package com.talnerex.travel.ui.component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// 卡片里的标题文字
@Composable
fun TitleText(title: String, modifier: Modifier = Modifier) {
    Text(
        text = title,
        modifier = modifier,
        fontSize = 20.sp,
        fontWeight = FontWeight.W600,
        color = Color(0xFF323232),
    )
}
